/*
 * Hidden root row of a BasePanel tree: its value holds the root tree node and its kind is 0.
 * toString shows the message looked up for the second built key, while getLabel returns the first
 * key as it is. BasePanel creates it through the package-visible constructor with the extra
 * AccessMarker parameter, passing null.
 */
package com.hp.ui.panel;

import com.hp.collections.Messages;

class RootNode implements Row {
	
	private Object value;
	final BasePanel owner;

	private static String[] strings;

	// Decodes the obfuscated message keys.
	static {
		// Builds both keys by XORing each character with a key cycling through five values by
		// position; with no characters the loop body is skipped.
		String[] table = new String[2];
		char[] chars = "".toCharArray();
		int index = 0;
		if (chars.length > 0)
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 2;
					break;
				case 1:
					key = 39;
					break;
				case 2:
					key = 89;
					break;
				case 3:
					key = 13;
					break;
				default:
					key = 49;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		table[0] = new String(chars).intern();
		chars = "".toCharArray();
		index = 0;
		if (chars.length > 0)
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 2;
					break;
				case 1:
					key = 39;
					break;
				case 2:
					key = 89;
					break;
				case 3:
					key = 13;
					break;
				default:
					key = 49;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		table[1] = new String(chars).intern();
		strings = table;
	}
	
  private RootNode(BasePanel owner) {
    this.owner = owner;
    value = null;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  public int getKind() {
    return 0;
  }

  public String toString() {
    return Messages.lookup(strings[1]);
  }

  public String getLabel() {
    // Unlike toString, this returns the key itself with no message lookup.
    return strings[0];
  }

  RootNode(BasePanel owner, AccessMarker x1) {
    this(owner);
  }

}
