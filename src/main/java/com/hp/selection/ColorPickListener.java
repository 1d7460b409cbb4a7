/*
 * Lets the user recolour a swatch panel. A click opens a colour chooser that starts from the
 * panel's background. In the default mode the choice is saved in Environment under a prefix plus
 * this listener's key, and the owning ColorSettingsPanel then refreshes its colours.
 */
package com.hp.selection;

import com.hp.collections.Environment;
import com.hp.collections.Messages;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.JPanel;

class ColorPickListener extends MouseAdapter{
	String key;
	final ColorSettingsPanel owner;
	private static String[] strings = {
		decode(""),
		decode("")
	};
	
	
	ColorPickListener(ColorSettingsPanel c, String key){
		owner = c;
		this.key = key;
	}
	
	/**
	 * When ViewState.flowMode is 0, a single click is ignored and a cancelled dialog changes
	 * nothing. In any other mode one click is enough, nothing is stored, and refreshColors still
	 * runs. The clicked component must be a JPanel, or the cast fails.
	 */
	@Override
	public void mouseClicked(MouseEvent event){
		if(ViewState.flowMode == 0){
			if(event.getClickCount() <= 1)
				return;
		}
		JPanel panel = ((JPanel)event.getComponent());
		Color currentColor = panel.getBackground();
		Color c = JColorChooser.showDialog(owner.window.getFrame(), Messages.lookup(strings[1]), currentColor);
		if(ViewState.flowMode == 0){
			if (c == null)
				return;
			Environment.putColor(strings[0]+key, c);
		}
		owner.refreshColors();
	}

	// Decodes an obfuscated string constant.
	private static String decode(String value){
		if (value.length() == 0) return "";
		char[] chars = value.toCharArray();
		int i = 0;
		do {
			switch (i % 5) {
				case 0: chars[i] ^= 0x2a; break;
				case 1: chars[i] ^= 0x23; break;
				case 2: chars[i] ^= 0x79; break;
				case 3: chars[i] ^= 0x34; break;
				default: chars[i] ^= 0x5d;
			}
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
