/*
 * Swing action, named through a message lookup, that asks its AbstractConfigPanel to show the Item
 * given at construction.
 */
package com.hp.b.a.a.a.grid;

import com.hp.tool.core.data.stats.Item;
import com.hp.collections.Messages;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SelectAction extends AbstractAction {
	final AbstractConfigPanel model;
	private Item owner;
	/**
	 * Built once at class load and passed to Messages.lookup for the action name.
	 */
	private static String actionKey = decodeChars("".toCharArray());

	public SelectAction(AbstractConfigPanel panel, Item document) {
		super(Messages.lookup(actionKey));
		this.model = panel;
		this.owner = document;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Every trigger shows the same item; the event itself is ignored.
		this.model.showDocument(this.owner);
	}

	// Decodes a string constant; each character is masked with a rotating five-value key.
	private static String decodeChars(char[] chars) {
		if (chars.length == 0) return "";
		int index = 0;
		int length = chars.length;
		char[] buffer = chars;
		int done;
		// A single character is masked at once, longer arrays begin at the end check; the loop
		// alternates masking and checking until every index is done.
		if (chars.length > 1) {
			done = 1;
		} else {
			done = 0;
		}

		while(true) {
			if (done != 0) {
				if (length <= index) {
					return (new String(buffer)).intern();
				}

				done = 0;
			} else {
				char[] target = buffer;
				int position = index;

				while(true) {
					char current = target[position];
					// Index 8 uses 8 % 5 = 3 and is masked with 61; changes are made in place and
					// the string is interned.
					switch(index % 5) {
					case 0:
						buffer[position] = (char)(current ^ 97);
						break;
					case 1:
						buffer[position] = (char)(current ^ 44);
						break;
					case 2:
						buffer[position] = (char)(current ^ 33);
						break;
					case 3:
						buffer[position] = (char)(current ^ 61);
						break;
					default:
						buffer[position] = (char)(current ^ 13);
					}

					++index;
					if (length != 0) {
						break;
					}

					target = buffer;
					position = length;
				}

				done = 1;
			}
		}
	}
}
