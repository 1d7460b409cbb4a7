package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeButtonListener implements ActionListener {
 
	final ItemDialog frame;

	DisposeButtonListener(ItemDialog frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		frame.dispose();
	} // end of actionPerformed

} // end of DisposeButtonListener
