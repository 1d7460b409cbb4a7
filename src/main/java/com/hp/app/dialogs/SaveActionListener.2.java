package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {

	final ManagerFrame dialog;

	SaveActionListener(ManagerFrame dialog){
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ManagerFrame.commitEdits(dialog);
		ManagerFrame.clearEdits(dialog);
		ManagerFrame.setCommitted(dialog, true);
		dialog.setVisible(false);
	}


} // end of SaveActionListener
