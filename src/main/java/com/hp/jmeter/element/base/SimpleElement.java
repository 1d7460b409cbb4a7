package com.hp.jmeter.element.base;

/**
 * An element that is nothing but its text.
 */
public class SimpleElement extends Element {
    public SimpleElement(String text) {
        super(text);
    }
}
