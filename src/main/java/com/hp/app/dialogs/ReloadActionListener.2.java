package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.hp.collections.Environment;

class ReloadActionListener implements ActionListener  {

	final ManagerFrame dialog;

	ReloadActionListener(ManagerFrame dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		/*
		 * take into consideration the current state (first, second)
		 */

		// if first is selected
		if (ManagerFrame.getModeCheck(dialog).isSelected()) {
			Environment.discardFirst();
			ManagerFrame.getFirstContext(dialog).reload();
			ManagerFrame.getTable(dialog).setModel(ManagerFrame.getFirstContext(dialog).getModel());
		} 
		/* otherwise if second is selected */ 
		else {
			Environment.discardSecond();
			ManagerFrame.getSecondContext(dialog).reload();
			ManagerFrame.getTable(dialog).setModel(ManagerFrame.getSecondContext(dialog).getModel());
		}
	} // end of actionPerformed

} // end of ReloadActionListener
