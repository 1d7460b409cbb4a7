package com.hp.widgets.markers;

import com.hp.ui.table.DataTableModel;

/**
 * A table of rows whose values the program sets ({@link #setValueAt}).
 */
public class ItemTable extends DataTableModel {
    public ItemTable(String[] columnNames, Object[][] rows) {
        super(columnNames, rows);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        rows[row][column] = value;
        fireTableCellUpdated(row, column);
    }
}
