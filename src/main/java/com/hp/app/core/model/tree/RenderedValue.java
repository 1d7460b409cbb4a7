package com.hp.app.core.model.tree;

import javax.swing.table.TableCellRenderer;

/**
 * A value that draws itself in a table cell.
 */
public interface RenderedValue {
    TableCellRenderer getRenderer();
}
