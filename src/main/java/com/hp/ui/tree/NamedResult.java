/*
 * An element subclass that only passes its text to the base constructor.
 */
package com.hp.ui.tree;

public class NamedResult extends com.hp.jmeter.element.base.SimpleElement {

    public NamedResult(String text) {
	super(text);

    }

}
