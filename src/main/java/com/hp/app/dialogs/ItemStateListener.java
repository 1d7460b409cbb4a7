package com.hp.app.dialogs;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.hp.collections.Environment;

class ItemStateListener implements ItemListener {

	final ItemDialog frame;

	ItemStateListener(ItemDialog frame) {
		this.frame = frame;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		int state = e.getStateChange();
		if (state == ItemEvent.SELECTED) {
			// without a session: set the global mode
			if (ItemDialog.getSession(frame) == null) {
				Environment.setSecondModeEnabled(true);
				return;
			}
			// ..otherwise: enable it on the session's listener
			ItemDialog.getSession(frame).setSecondEnabled(true);
		} 
		else {
			// without a session: set the global mode
			if (ItemDialog.getSession(frame) == null) {
				Environment.setSecondModeEnabled(false);
				return;
			}
			// ..otherwise: disable it on the session's listener
			ItemDialog.getSession(frame).setSecondEnabled(false);
		}
	} // end of itemStateChanged

} // end of ItemStateListener
