package com.hp.jmeter.core;

import java.io.IOException;

/**
 * An object of a heap dump as a node of the object graph: its children are
 * the objects it refers to, its own size is in bytes, and its content is the
 * region of the dump that holds it. This class stands for the object arrays;
 * classes, instances and arrays of basic values have their own.
 */
public class Binding2 {
    static final Binding2[] NONE = new Binding2[0];

    public boolean visited;
    public boolean marked;
    public int index;

    final long id;
    final String typeName;
    /** The node of the object's class (null where the dump has none). */
    ArrayNode type;
    Binding2[] children = NONE;
    long[] childIds;
    /** While the dump is read: the identifier of the object's class. */
    long classId;
    final long self;
    long start;
    int length;
    ValueFormatter values;

    private long total;
    private long cost;
    private Binding2 parent;

    Binding2(long id, String typeName, long self) {
        this.id = id;
        this.typeName = typeName;
        this.self = self;
    }

    public Binding2[] getChildren() {
        return children;
    }

    /** The object's identifier in the dump. */
    public Long getKey() {
        return Long.valueOf(id);
    }

    /**
     * For each child: the child where this object is its parent in the
     * labeled tree, else null (a reference across the tree).
     */
    public Binding2[] getParents() {
        Binding2[] parents = new Binding2[children.length];
        for (int i = 0; i < children.length; i++) {
            if (children[i] != null && children[i].getParent() == this) {
                parents[i] = children[i];
            }
        }
        return parents;
    }

    /** The name under which this object refers to its child at an index. */
    public String getChildName(int index) {
        return "[" + index + "]";
    }

    /** The weight the traversals count for this object: its own size. */
    public long getTime() {
        return self;
    }

    /** The object's own size in bytes. */
    public long getSelf() {
        return self;
    }

    /** The size of what this object holds on its own, as a measurement found it. */
    public void setCost(long cost) {
        this.cost = cost;
    }

    /** The node that describes what kind of object this is: its class. */
    public Binding2 getPath() {
        return type != null ? type : this;
    }

    public String describe(boolean qualified) {
        return typeName;
    }

    public Binding2 getParent() {
        return parent;
    }

    public void setParent(Binding2 parent) {
        this.parent = parent;
    }

    /** The size of the subtree under this object. */
    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    /** The length of the object's content in the dump. */
    public int getLength() {
        return length;
    }

    /** Moves the start of the object's content in the dump. */
    public void seek(long position) {
        start = position;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return start + length;
    }

    /** Reads what the node shows of its content from the record's dump, where not yet read. */
    public void load(RecordParser record) throws IOException {
    }

    /** The values of the object, once loaded (null before). */
    public ValueFormatter getValues() {
        return values;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getValueText() {
        return "0x" + Long.toHexString(id);
    }

    /** Whether the object has content of its own to read (values or elements). */
    public boolean hasContent() {
        return false;
    }

    @Override
    public String toString() {
        return typeName + " " + getValueText();
    }
}
