package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener implements ActionListener {

	final ItemDialog frame;
		
	EditActionListener(ItemDialog frame){
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	    ItemDialog.editSelected(frame);
	}
	
	

} // end of EditActionListener
