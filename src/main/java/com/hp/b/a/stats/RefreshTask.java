package com.hp.b.a.stats;

/**
 * The base of the models whose rows are computed once (ranked tables, graphs):
 * each row has a key, a value and a text.
 */
public abstract class RefreshTask extends BaseListModel {
    protected RefreshTask(int flags) {
        super(flags);
    }

    @Override
    public int getCount() {
        return 0;
    }

    /** The row's key. */
    public String getName(int row) {
        return getLabel(row);
    }

    @Override
    public String getLabel(int row) {
        return null;
    }

    public long getValue(int row) {
        return 0;
    }

    /** True when the rows' texts are shown in place of their formatted values. */
    public boolean isNumeric() {
        return false;
    }

    private String getText(int row) {
        return isNumeric() ? getLabel(row) : formatValue(getValue(row));
    }

    /** The width of the widest row text. */
    public int getWidth() {
        int width = 0;
        for (int row = 0; row < getCount(); row++)
            width = Math.max(width, getText(row).length());
        return width;
    }

    public void appendValue(StringBuffer buffer, int row, int width) {
        buffer.append(pad(width, getText(row)));
    }

    public boolean isComplete() {
        return true;
    }

    public String getTitle() {
        return "";
    }

    /** The details of a row, or null. */
    public Cell getCell(int row) {
        return null;
    }

    public boolean isRowValid(int row) {
        return false;
    }

    /** Rescales so that the row's values match. */
    public void adjust(int row) {
    }

    public boolean isSortable() {
        return false;
    }

    public void setScale(double scale) {
    }
}
