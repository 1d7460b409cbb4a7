package com.hp.analyzer.model.tasks;

import com.hp.b.a.tasks.Field;
import com.hp.b.a.tasks.Item;
import com.hp.b.a.tasks.NamedNode;

/** A scheduled entry (type 31), added or replaced by id, or removed. */
public class Entry extends Item {
    private final int id;
    private final NamedNode node;
    private final Field field;
    private final int level;
    private final long offset;
    private final boolean removed;

    public Entry(long time, int id, NamedNode node, Field field, int level, long offset, boolean removed) {
        super(31, time, !removed);
        this.id = id;
        this.node = node;
        this.field = field;
        this.level = level;
        this.offset = offset;
        this.removed = removed;
    }

    public int getId() {
        return id;
    }

    public NamedNode getNode() {
        return node;
    }

    public Field getField() {
        return field;
    }

    public int getLevel() {
        return level;
    }

    public long getOffset() {
        return offset;
    }

    public boolean isRemoved() {
        return removed;
    }
}
