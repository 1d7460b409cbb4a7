package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveActionListener implements ActionListener {

	final ItemDialog frame;

	RemoveActionListener(ItemDialog frame){
		this.frame = frame;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
	    ItemDialog.removeSelected(frame);
	}
 
} // end of RemoveActionListener
