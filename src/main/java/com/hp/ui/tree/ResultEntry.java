/*
 * An immutable pairing of a name with a PropertyItem handler, both fixed at construction.
 */
package com.hp.ui.tree;

public class ResultEntry {

    private String name;
    private PropertyItem handler;

    public ResultEntry(String name, PropertyItem handler) {
	this.name = name;
	this.handler = handler;
    }

    public String getName() {
	return name;
    }

    public PropertyItem getHandler() {
	return handler;
    }
}
