/*
 * Opens a help topic when its action fires. The topic name is computed once, when the class loads,
 * by passing a stored string through decode. Each action event hands that same name to
 * MainFrame.showTopic.
 */
package com.hp.app.dialogs;

import com.hp.helpviewer.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpActionListener implements ActionListener {

	final ItemDialog frame;
	private static String target = decode("");

	HelpActionListener(ItemDialog frame) {
		this.frame = frame;
	}

	/* undoes the per-character XOR applied to the stored text */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The XOR key cycles through five values by character position, so applying the same
			// pass twice restores the input.
			switch (i % 5) {
			case 0: key = 2; break;
			case 1: key = 101; break;
			case 2: key = 121; break;
			case 3: key = 4; break;
			default: key = 122; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// intern returns the pooled canonical copy of the result.
		return new String(chars).intern();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainFrame.showTopic(target);
	}

}
