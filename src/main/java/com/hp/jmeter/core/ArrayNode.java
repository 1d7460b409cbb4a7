package com.hp.jmeter.core;

import java.util.Arrays;

/**
 * An object of a heap dump that has named values: a class (this class; its
 * values are its static fields) or an instance ({@link ListNode}). Its
 * elements are its values of basic types; its children are the objects its
 * references name, a class's static references marked by "static ".
 */
public class ArrayNode extends Binding2 {
    static final String STATIC = "static ";

    /** For a class: the class it stands for. */
    final String className;
    /** For a class: its superclass and the instance fields it declares. */
    ArrayNode superClass;
    String[] fieldNames;
    int[] fieldTypes;
    String[] childNames;
    /** For a class: the names of its instances' reference fields, its own first. */
    String[] referenceNames;
    private int[] elements;

    ArrayNode(long id, String typeName, long self, String className) {
        super(id, typeName, self);
        this.className = className;
    }

    @Override
    public String describe(boolean qualified) {
        return className != null ? className : super.describe(qualified);
    }

    @Override
    public String getChildName(int index) {
        return childNames[index];
    }

    /** The number of values of basic types (the object's values must be loaded). */
    public int getElementCount() {
        return elements().length;
    }

    public int getElementType(int index) {
        return values.getType(elements()[index]);
    }

    public long getElementValue(int index) {
        return values.getValue(elements()[index]);
    }

    public String getElementLabel(int index) {
        return values.getLabel(elements()[index]);
    }

    /** Whether a child's name marks a static field. */
    public boolean isMarked(String childName) {
        return childName.startsWith(STATIC);
    }

    /** What a row of a table of objects shows of this one: the object itself, by its key and value. */
    public ArrayNode getContent() {
        return this;
    }

    /** The object's id, with its type before it where qualified. */
    public String getValue(boolean qualified) {
        return qualified ? toString() : getValueText();
    }

    /** The object's place among the dump's objects. */
    public int getPosition() {
        return index;
    }

    private int[] elements() {
        if (elements == null) {
            int[] found = new int[values.size()];
            int n = 0;
            for (int i = 0; i < values.size(); i++) {
                if (values.getType(i) != 2) {
                    found[n++] = i;
                }
            }
            elements = Arrays.copyOf(found, n);
        }
        return elements;
    }
}
