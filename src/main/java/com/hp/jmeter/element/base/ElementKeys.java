package com.hp.jmeter.element.base;

/**
 * Keys under which values of elements are kept.
 */
public final class ElementKeys {
    private ElementKeys() {
    }

    /** The key of a value of the element with the text and qualifier: {@code qualifier:text=value}. */
    public static String build(String text, String value, String qualifier) {
        return (qualifier.isEmpty() ? "" : qualifier + ":") + text + "=" + value;
    }
}
