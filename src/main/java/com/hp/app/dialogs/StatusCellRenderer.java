/*
 * Renders a table cell as a label whose background follows a per-row status from the frame's
 * status context. Selected rows take the table's selection colors, and unselected rows get the
 * alert, warning or plain color by status. The cell text is the value's string form.
 */
package com.hp.app.dialogs;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class StatusCellRenderer extends DefaultTableCellRenderer  {

	final ManagerFrame dialog; 

	private StatusCellRenderer(ManagerFrame dialog) {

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
				rowIndex, 
				colIndex);
		
		// The status is read by row index from the status context rather than from the cell value.
		int statusValue = ManagerFrame.getStatusContext(dialog).getStatusAt(rowIndex);
		/*
		 * status 2 or more: alert, 1: warning, otherwise plain
		 */

		if(flag){ // is selected
			// For a selected row these colors apply whatever the status is.
			label.setForeground(jtable.getSelectionForeground());
			label.setBackground(jtable.getSelectionBackground());
		}
		else{     // is not selected
			// Example: status 5 gives the alert color, 1 the warning color, and 0 or a negative
			// status the plain color.
			label.setForeground(jtable.getForeground());
			// set different colors for different exceptions
			if(statusValue >= 2)
				label.setBackground(ManagerFrame.getAlertColor());
			else if(statusValue == 1)
				label.setBackground(ManagerFrame.getWarningColor());
			else
				label.setBackground(ManagerFrame.getPlainColor());
		}

		// A null value renders as an empty label.
		String text = value == null ? "" : value.toString();
		
		
		/* side effects : default renderer */
		label.setText(text);
		return label;

	} // end of getTableCellRendererComponent 


	/**
	 * Delegates to the private constructor, which stores the frame that supplies the status
	 * context.
	 */
	StatusCellRenderer(ManagerFrame dialog, TableChangeListener marker) {
		this(dialog);
	}

} // end of StatusCellRenderer
