/*
 * Serves a fixed grid of cells to a JTable through the AbstractTableModel interface, taking column
 * headers from one array and cell values from a row-major two-dimensional array. The arrays are
 * stored as given, so later changes to them show up in the table.
 */
package com.hp.ui.table;

import javax.swing.table.AbstractTableModel;

public class DataTableModel extends AbstractTableModel {

    protected String[] columnNames;

    protected Object[][] rows;

    public DataTableModel(String[] columnNames, Object[][] rows) {
        this.columnNames = columnNames;
        this.rows = rows;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return rows.length;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Object getValueAt(int row, int column) {
        return rows[row][column];
    }

    /**
     * The class of the value in row 0 stands for the whole column; an empty table or a null first
     * cell yields Object.class.
     */
    public Class getColumnClass(int column) {
        Object first = rows.length == 0 ? null : getValueAt(0, column);
        return first == null ? Object.class : first.getClass();
    }

}
