package com.hp.jmeter.element.base;

/**
 * An element of the data named by its text (a qualified name such as
 * {@code java.lang.String.length}), numbered in the order elements are made.
 */
public class Element extends BaseComponent {
    private static int count;

    private final String text;
    private final int id;

    public Element(String text) {
        this.text = text;
        this.label = text;
        synchronized (Element.class) {
            id = ++count;
        }
    }

    public String getText() {
        return text;
    }

    /** What qualifies the name: the text before its last dot, or "". */
    public String getQualifier() {
        int dot = text.lastIndexOf('.');
        return dot < 0 ? "" : text.substring(0, dot);
    }

    public int getId() {
        return id;
    }
}
