package com.hp.tools.analyzer.model;

import com.hp.b.a.tasks.Field;
import com.hp.b.a.tasks.Item;
import com.hp.b.a.tasks.NamedNode;
import com.hp.b.a.tasks.Slot;

/** A sample seen in a slot (type 28): the node and the field it was taken at. */
public class Bucket extends Item {
    private final Slot slot;
    private final NamedNode node;
    private final Field field;

    public Bucket(long time, Slot slot, NamedNode node, Field field) {
        super(28, time, true);
        this.slot = slot;
        this.node = node;
        this.field = field;
    }

    public Slot getSlot() {
        return slot;
    }

    public NamedNode getNode() {
        return node;
    }

    public Field getField() {
        return field;
    }
}
