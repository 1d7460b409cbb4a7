package com.hp.b.a.stats;

/**
 * The base of the per-node value lists: rows with a value and a text; the divisor is
 * what the values are shown as parts of (their total).
 */
public abstract class SeriesBase extends BaseListModel {
    private long divisor = 1;

    protected SeriesBase(int flags) {
        super(flags);
    }

    public abstract long getValue(int row);

    public abstract String getText(int row);

    protected void setDivisor(long divisor) {
        this.divisor = divisor;
    }

    public long getDivisor() {
        return divisor;
    }

    public String getTitle() {
        return "";
    }

    /** Whether the rows have the objects behind them ({@link #getColumnGroup(int)}). */
    public boolean isValid() {
        return false;
    }

    /** The objects behind a row, or null. */
    public ColumnGroup getColumnGroup(int row) {
        return null;
    }

    /** Called when the rows were replaced. */
    protected void rebuild() {
        fireContentsChanged();
    }
}
