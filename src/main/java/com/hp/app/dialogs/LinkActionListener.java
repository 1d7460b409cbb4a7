/*
 * Opens a help topic from the manager frame's action. The topic name is decoded once, when the
 * class loads, and every event passes it to MainFrame.showTopic.
 */
package com.hp.app.dialogs;

import com.hp.helpviewer.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkActionListener implements ActionListener {

	final ManagerFrame dialog;
	private static String target = decode("");

	LinkActionListener(ManagerFrame dialog) {
		this.dialog = dialog;
	}

	/* undoes the per-character XOR applied to the stored text */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key repeats every five characters, and XOR with the same key undoes itself.
			switch (i % 5) {
			case 0: key = 98; break;
			case 1: key = 20; break;
			case 2: key = 27; break;
			case 3: key = 71; break;
			default: key = 6; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		MainFrame.showTopic(target);
	}

}
