package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideActionListener implements ActionListener {

	final ManagerFrame dialog;

	HideActionListener(ManagerFrame dialog){ 
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	   dialog.setVisible(false);
	}

} // end of HideActionListener
