package com.hp.ui.tree;

import com.hp.ui.table.LabelCellRenderer;

import javax.swing.table.TableCellRenderer;

/**
 * A node of a value tree that a table shows as a cell of its own: a folder or
 * an item (browsed as a tree) or a list (browsed as a table).
 */
public class NodeCell extends CellValue {
    public NodeCell(int kind, String name, long time) {
        super(kind, name, time);
    }

    /** Draws the node in a table cell. */
    public TableCellRenderer getRenderer() {
        return new LabelCellRenderer(this);
    }
}
