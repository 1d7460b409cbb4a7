package com.hp.tool.core.ui.panels.grid.selection;

/**
 * A row as a sorted table shows it: the index of the row in the model underneath.
 */
public final class RowInfo {
    private final int index;

    public RowInfo(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
