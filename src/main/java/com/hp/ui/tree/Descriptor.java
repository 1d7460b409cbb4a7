/*
 * Holds a key, value, kind and extra string that are fixed at construction, plus a parent cell
 * reference that can be set later as a tree cell value.
 */
package com.hp.ui.tree;

public class Descriptor extends CellValue {

    private String key;
    private String value;
    private String kind;
    private String extra;
    private CellValue parent;

    /**
     * Constructs a descriptor node from its four parts.
     */
    public Descriptor(String key, String value, String kind, String extra) {
	// Passes kind code 4, an empty name and time zero to the base class.
	super(4, "", 0L);
	this.key = key;
	this.value = value;
	this.kind = kind;
	this.extra = extra;
    }

    public String getKey() {
	return key;
    }

    public String getValue() {
	return value;
    }

    public String getKind() {
	return kind;
    }

    public String getExtra() {
	return extra;
    }

    public void setParent(CellValue parent) {
	this.parent = parent;
    }

    public CellValue getParent() {
	return parent;
    }
}
