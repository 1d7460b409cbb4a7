package com.hp.ui.tree;

import com.hp.util.text.NameNormalizer;

/**
 * A leaf is a Node in a Tree which holds a type name.
 */
public class Leaf extends CellValue {

    /** Unprocessed type name */
    private String rawName;

    /** Displayed string */
    private String displayName;

    /**
     * Constructs a Leaf Node with a type name.
     * @param type the type name of the leaf.
     * @param name the name of the leaf
     */
    public Leaf(String type, String name, long time) {
	super(0, name, time);
	rawName = type;
	displayName = NameNormalizer.toTypeName(rawName);
    }

    /**
     * Generates a string description of the Leaf.
     * @return the displayed form of the type name.
     */
    @Override
    public String toString() {
	return displayName;    
    }

}
