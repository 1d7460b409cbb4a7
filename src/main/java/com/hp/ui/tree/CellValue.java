package com.hp.ui.tree;

import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A node of a value tree: a named value of some kind, taken at a moment, with
 * the elements it holds. Kinds as the subclasses set them: 0 a leaf holding a
 * type name, 1 a property value, 2 an array, 3 a rejected value, 4 a label or
 * descriptor, 5 a formatted label, 6 a folder, 7 an item, 8 a list, 9 a value
 * with a longer text, 10 a text.
 */
public class CellValue {
    /** The elements of the node, in order. */
    protected ArrayList elements = new ArrayList();
    /** The kind of the node and the moment it was taken. */
    protected final int kind;
    protected final long time;
    private final String name;
    private JComponent component;

    public CellValue(int kind, String name, long time) {
        this.kind = kind;
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    /** A view of the value, made when first asked for. */
    public JComponent getComponent() {
        if (component == null) {
            component = new JLabel(toString());
        }
        return component;
    }

    /** Lets go of the view; the next one asked for is made anew. */
    public void release() {
        component = null;
    }

    @Override
    public String toString() {
        return name;
    }
}
