/*
 * A tree cell value whose displayed text is a shared pattern, decoded once when the class loads,
 * formatted with the node's label.
 */
package com.hp.ui.tree;

/**
 * Formats its label into a message for display.
 */
public class FormattedNode extends CellValue {

    private String label;

    static private String formatPattern;

    /* Decodes the format pattern constant. */
    static {
	char[] chars = "".toCharArray();
	for (int i = 0; i < chars.length; i++) {
	    int key;
	    // Each character is XORed with a key that repeats every five positions, chosen by its
	    // index modulo 5.
	    switch (i % 5) {
	    case 0: key = 17; break;
	    case 1: key = 120; break;
	    case 2: key = 49; break;
	    case 3: key = 122; break;
	    default: key = 46; break;
	    }
	    chars[i] = (char) (chars[i] ^ key);
	}
	formatPattern = new String(chars).intern();
    }

    public FormattedNode(long time) {
	super(5, "", time);    
    }

    public void setLabel(String value) {
	label = value;
    }

    /**
     * @return simple message format.
     */
    @Override
    public String toString() {
	// The label is the only argument, and it stays null until setLabel is called.
	return com.hp.collections.Messages.formatKeyed(formatPattern,
	    new Object[]{ label }
	);
    }

}
