/*
 * Renders a table cell as a label whose background follows a per-row count taken from the frame's
 * count context. Selected rows use the table's selection colors, and unselected rows get the
 * alert, warning or plain color by that count. The cell text is the value's string form.
 */
package com.hp.app.dialogs;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class CountCellRenderer extends DefaultTableCellRenderer  {
/* analogous to StatusCellRenderer */

	final ManagerFrame dialog;

	private CountCellRenderer(ManagerFrame dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public Component getTableCellRendererComponent(
				    JTable jtable, 
				    Object value, 
				    boolean flag, 
				    boolean flag1, 
				    int rowIndex, 
				    int colIndex) { 
		JLabel label = (JLabel) super.getTableCellRendererComponent(
    		                            jtable, 
    		                            value, 
    		                            flag, 
    		                            flag1, 
    		                            rowIndex, colIndex);
		// The color comes from the count context by row index, not from the cell value, so the
		// text and the color can come from different sources.
		int countValue = ManagerFrame.getCountContext(dialog).getCountAt(rowIndex);
    	// flag is the isSelected argument, so selection colors take precedence over any
    	// count-based color.
    	if(flag){
    		label.setForeground(jtable.getSelectionForeground());
    		label.setBackground(jtable.getSelectionBackground());
    	}
    	else{
    		// Example: an unselected row with count 3 gets the alert color, count 1 the warning
    		// color, and count 0 or a negative count the plain color.
    		label.setForeground(jtable.getForeground());
    		// set different colors for different exceptions
    		if(countValue >= 2)
    			label.setBackground(ManagerFrame.getAlertColor());
    		else if(countValue == 1)
    			label.setBackground(ManagerFrame.getWarningColor());
    		else
    		    label.setBackground(ManagerFrame.getPlainColor());  
    	}
		// A null cell value is shown as an empty label.
		String text = (value == null) ? "" : value.toString();
	    /* side effects : default renderer */
		label.setText(text);
    	return label;
    } // end of getTableCellRendererComponent 

	/**
	 * Delegates to the private constructor, which keeps the frame that supplies the count context.
	 */
	CountCellRenderer(ManagerFrame dialog, TableChangeListener marker) {
		this(dialog);
	}

} // end of CountCellRenderer
