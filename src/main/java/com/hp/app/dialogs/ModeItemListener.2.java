package com.hp.app.dialogs;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.hp.collections.Environment;

class ModeItemListener implements ItemListener {

	final ItemDialog frame;

	ModeItemListener(ItemDialog frame) {
		this.frame = frame;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// if checked
		int state = e.getStateChange();
		if(state == ItemEvent.SELECTED){
			if(ItemDialog.getSession(frame) == null){
				Environment.setFirstModeEnabled(true); 
				return;
			}
			ItemDialog.getSession(frame).getListener().setFirstEnabled(true);
		}
		else{
			if(ItemDialog.getSession(frame) == null){
				Environment.setFirstModeEnabled(false);
				return;
			}
			ItemDialog.getSession(frame).getListener().setFirstEnabled(false);
		}
	} // end of itemStateChanged

} // end of ModeItemListener
