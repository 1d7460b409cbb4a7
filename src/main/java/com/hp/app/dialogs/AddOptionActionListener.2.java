package com.hp.app.dialogs;

import com.hp.collections.Environment;
import com.hp.tree.view.TextHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddOptionActionListener implements ActionListener {

	final ItemDialog frame;

	AddOptionActionListener(ItemDialog frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String key = (String) ItemDialog.firstCombo(frame).getSelectedItem();  
		// without a session: fetch one for the selected key and stop here
		if(ItemDialog.getSession(frame) == null){
			ItemDialog.setSession(frame, Environment.firstSessionFor(key));
			return; 
		}
		ItemDialog.setHolder(frame, new TextHolder(key));
	}
	

}
