package com.hp.ui.tree;

/**
 * Used for labelling class tree nodes.
 */
public class LabelNode extends CellValue {

    /** Displayed label, a looked-up default is used if null. */
    private String label;

    static private String[] strings;

    static {
	String[] decoded = new String[2];
	decoded[0] = decode("");
	decoded[1] = decode("");
	strings = decoded;
    }

    /** Decodes an encoded string constant. */
    private static String decode(String encoded) {
	char[] chars = encoded.toCharArray();
	for (int i = 0; i < chars.length; i++) {
	    int key;
	    switch (i % 5) {
	    case 0: key = 127; break;
	    case 1: key = 80; break;
	    case 2: key = 89; break;
	    case 3: key = 75; break;
	    default: key = 91; break;
	    }
	    chars[i] = (char) (chars[i] ^ key);
	}
	return new String(chars).intern();
    }

    /**
     * Constructs a LabelNode.
     * @param time the identifying time of the node
     */
    public LabelNode(long time) {
	super(4, "", time);    
    }

    public void setLabel(String value) {
	label = value;
    }

    /**
     * Generates a string description of the node.
     * @return the looked-up description text.
     */
    @Override
    public String toString() {
	return com.hp.collections.Messages.lookup(strings[0]);
    }

    /**
     * Gets the node's displayed label.
     * @return a string of the node's label or a looked-up default.
     */
    public String getLabel() {
	if (label == null)
	    return com.hp.collections.Messages.lookup(strings[1]);
	return label;
    }

}
