package com.hp.app.dialogs;

import com.hp.widgets.markers.ArrayTableModel;

import java.util.Vector;

public class EditableTableModel extends ArrayTableModel {

    public EditableTableModel(String[] columnNames, Object[][] tableData, boolean editable) {
        super(columnNames, tableData);
        this.editable = editable;
        this.changedRows = new Vector<>();
    }

    // Only cells that do not hold a String are editable, and only when the model is editable.
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        boolean tmp = editable;
        if (ManagerFrame.flag != 0) {
            return tmp;
        }
        if (tmp) {
            tmp = (data[rowIndex][columnIndex] instanceof String);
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
        this.changedRows.add(new Integer(row));
        data[row][col] = aValue;
        fireTableCellUpdated(row, col);
    }

    public int appendRow(Object[] row) {
        Object[][] rowCopy = new Object[data.length + 1][];
        System.arraycopy(data, 0, rowCopy, 0, data.length);
        rowCopy[data.length] = row;
        data = rowCopy;
        fireTableRowsInserted(rowCopy.length - 1, rowCopy.length - 1);
        return rowCopy.length - 1;

    }

    private boolean editable;

}
