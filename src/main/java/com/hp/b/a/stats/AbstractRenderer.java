package com.hp.b.a.stats;

import com.hp.b.a.tasks.MethodKey;

/**
 * The base of the ranked method models: rows are {@link Tally}s (a method, a value
 * and a text), kept in the order they are set.
 */
public abstract class AbstractRenderer extends BaseListModel {
    private final int kind;
    private Tally[] tallies = new Tally[0];
    private int count;
    private int factor = 1;

    protected AbstractRenderer(int flags) {
        this(flags, 0);
    }

    protected AbstractRenderer(int flags, int kind) {
        super(flags);
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    protected final void setTallies(Tally[] tallies, int count) {
        this.tallies = tallies;
        this.count = count;
        refresh();
    }

    /** What each counted unit stands for: the values are shown multiplied by it. */
    protected void setFactor(int factor) {
        this.factor = factor;
    }

    public int getFactor() {
        return factor;
    }

    @Override
    public int getCount() {
        return count;
    }

    /** The row's key: its method's signature. */
    public String getKey(int row) {
        return tallies[row].dataType.getSignature();
    }

    @Override
    public String getLabel(int row) {
        return tallies[row].label;
    }

    public long getValue(int row) {
        return tallies[row].count;
    }

    public MethodKey getItem(int row) {
        return tallies[row].dataType;
    }

    public int indexOf(String key) {
        for (int row = 0; row < count; row++)
            if (key.equals(getKey(row)))
                return row;
        return -1;
    }

    /** True when the rows' texts are shown in place of their formatted values. */
    public boolean hasRowLabels() {
        return false;
    }

    private String getText(int row) {
        return hasRowLabels() ? getLabel(row) : formatValue(getValue(row));
    }

    public int getLabelWidth() {
        int width = 0;
        for (int row = 0; row < count; row++)
            width = Math.max(width, getText(row).length());
        return width;
    }

    public void appendLabel(StringBuffer buffer, int row, int width) {
        buffer.append(pad(width, getText(row)));
    }

    public boolean isValid() {
        return true;
    }

    public String getTitle() {
        return "";
    }

    /** The details of a row, or null. */
    public Cell getCell(int row) {
        return null;
    }

    /** The nodes behind a row, or null. */
    public Range2 getRange(int row) {
        return null;
    }

    public boolean canNormalizeAt(int row) {
        return false;
    }

    /** Rescales so that the row's values match. */
    public void normalizeAt(int row) {
    }

    public boolean isScalable() {
        return false;
    }

    public void setScale(double scale) {
    }
}
