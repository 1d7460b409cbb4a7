package com.hp.widgets.markers;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import com.hp.collections.Messages;

public class ButtonBar extends JPanel {
	private JButton firstButton;
	private JButton secondButton;
	private JButton thirdButton;

	public ButtonBar(String addName, String modifyName) {
		super();

		firstButton = new JButton(addName);
		secondButton = new JButton(modifyName);
		thirdButton = new JButton(Messages.lookup(strings));

		add(firstButton);
		add(secondButton);
		add(thirdButton);
	}

	public void setFirstEnabled(boolean enabled) {
		firstButton.setEnabled(enabled);
	}

	public void setSecondEnabled(boolean enabled) {
		secondButton.setEnabled(enabled);
	}

	/** Show the button, or not. */
	public void setFirstVisible(boolean visible) {
		firstButton.setVisible(visible);
	}

	/** Show the button, or not. */
	public void setSecondVisible(boolean visible) {
		secondButton.setVisible(visible);
	}

	public void addFirstListener (ActionListener listener) {
		firstButton.addActionListener(listener);
	}

	public void addSecondListener (ActionListener listener) {
		secondButton.addActionListener(listener);
	}

	public void addThirdListener (ActionListener listener) {
		thirdButton.addActionListener(listener);
	}

	/** 
	 * Return the first button.
	 */
	public JButton getFirstButton() {
		return firstButton;
	}

	/** Decode a string masked with a repeating five-value key. */
	private static String decodeString(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 75;
					break;
				case 1:
					key = 4;
					break;
				case 2:
					key = 60;
					break;
				case 3:
					key = 119;
					break;
				default:
					key = 37;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

    private static String strings = decodeString("".toCharArray());
}
