package com.hp.helpviewer.desktop.support;

/**
 * Something the program can show or open: a node of the navigation tree,
 * a document, a comparison.
 */
public interface PayloadHolder {
    void setValue(Object value);

    Object getValue();

    int getKind();

    int getPriority();

    String describe();
}
