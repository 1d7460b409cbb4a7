/*
 * Adds the item chosen in the frame's combo box. Without a session the key is resolved through
 * Environment.findItem; with a session it is wrapped in a new TextHolder.
 */
package com.hp.app.dialogs;

import com.hp.collections.Environment;
import com.hp.tree.view.TextHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondComboSelectListener implements ActionListener {

	final ItemDialog frame;

	SecondComboSelectListener(ItemDialog frame) {
		this.frame = frame;
	}

	/* see first combo select listener */ 
	@Override
	public void actionPerformed(ActionEvent e) {
		String key = (String) ItemDialog.getItemCombo(frame).getSelectedItem();
		// The early return keeps the session-free path from also adding a TextHolder.
		if(ItemDialog.getSession(frame) == null){
			ItemDialog.addItem(frame, Environment.findItem(key));
			return;
		}
		ItemDialog.addItem(frame, new TextHolder(key));
	}
}
