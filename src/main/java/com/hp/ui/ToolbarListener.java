package com.hp.ui;

import com.hp.helpviewer.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarListener implements ActionListener {
	final ToolbarOwner owner;
	private static final char[] xorKeys = { 79, 102, 27, 3, 127 };
	private static String[] strings;
	ToolbarListener(ToolbarOwner control) {
		super();
		owner = control;
	}
	/** {@inheritDoc} */
	public void actionPerformed(ActionEvent e) {
		if (ToolbarOwner.getFirstMode() == ToolbarOwner.getMode(owner))
			MainFrame.showTopic(strings[1]);
		else if (ToolbarOwner.getSecondMode() == ToolbarOwner.getMode(owner))
			MainFrame.showTopic(strings[2]);
		else if (ToolbarOwner.getThirdMode() == ToolbarOwner.getMode(owner))
			MainFrame.showTopic(strings[0]);
	}
	static {
		strings=new String[]{decodeString(""),decodeString(""),decodeString("")};
	}

	private static String decodeString(String text) {
		char[] elements = text.toCharArray();
		for (int counter = 0, max = elements.length; counter < max; counter++)
			elements[counter] ^= xorKeys[counter % xorKeys.length];
		return new String(elements).intern();
	}

}
