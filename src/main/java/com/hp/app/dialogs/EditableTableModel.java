/*
 * Table model over a row array that can grow one row at a time and records which rows were written
 * through setValueAt. Edits and appends fire the matching table events, so views that listen to
 * the model refresh.
 */
package com.hp.app.dialogs;

import com.hp.ui.table.DataTableModel;

import java.util.Vector;

public class EditableTableModel extends DataTableModel {

    public EditableTableModel(String[] columnNames, Object[][] tableData, boolean editable) {
        super(columnNames, tableData);
        this.editable = editable;
        this.changedRows = new Vector<>();
    }

    // Only cells that do not hold a String are editable, and only when the model is editable.
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        boolean tmp = editable;
        // With a nonzero flag, the editable setting alone decides, whatever the cell holds.
        if (ManagerFrame.flag != 0) {
            return tmp;
        }
        if (tmp) {
            tmp = (rows[rowIndex][columnIndex] instanceof String);
            if (ManagerFrame.flag != 0) {
                return tmp;
            }
            if (!tmp) {
                return true;
            }
        }
        tmp = false;
        return tmp;
    }

    @Override
    public void setValueAt(Object aValue, int row, int col) {
        // Every write adds its row index, so a row edited twice appears twice; nothing in this
        // class clears the list.
        this.changedRows.add(new Integer(row));
        rows[row][col] = aValue;
        fireTableCellUpdated(row, col);
    }

    /**
     * Copies the row references into an array one slot longer, puts the new row last and returns
     * its index. For example, with 3 rows the new row gets index 3. The passed array is stored as
     * the row itself.
     */
    public int appendRow(Object[] row) {
        Object[][] rowCopy = new Object[rows.length + 1][];
        System.arraycopy(rows, 0, rowCopy, 0, rows.length);
        rowCopy[rows.length] = row;
        rows = rowCopy;
        fireTableRowsInserted(rowCopy.length - 1, rowCopy.length - 1);
        return rowCopy.length - 1;

    }

    private boolean editable;

    // the rows changed in the table
    Vector<Integer> changedRows;

}
