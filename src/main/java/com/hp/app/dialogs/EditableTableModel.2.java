package com.hp.app.dialogs;

import java.util.Vector;

import com.hp.widgets.markers.ArrayTableModel;

/* array table model whose non-String cells are editable when enabled;
 * remembers the rows that were changed
 */

@SuppressWarnings("serial")
public class EditableTableModel extends ArrayTableModel {

    private boolean editable;


    public EditableTableModel(String[] names, Object[][] data, boolean editable) {
		super(names, data);
		this.editable = editable;
		changedRows   = new Vector();
    }
    
    @Override
    public boolean isCellEditable(int rowIndex, int colIndex){
       return editable && !(rows[rowIndex][colIndex] instanceof String); 
    }
    
    @Override
    public void setValueAt(Object value, int row, int col){
    	changedRows.add(new Integer(row));
    	rows[row][col] = value;
    	fireTableCellUpdated(row, col);
    }
    
    public int appendRow(Object[] row){
    	Object[][] newRows = new Object[rows.length + 1][];
    	System.arraycopy(rows, 0, newRows, 0, rows.length);
    	newRows[rows.length] = row;
    	rows = newRows;
    	// tell the JTable
    	fireTableRowsInserted(newRows.length - 1, newRows.length - 1);
    	return (newRows.length - 1);
    }


} // end of class EditableTableModel
