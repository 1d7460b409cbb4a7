package com.hp.monitor.core.data;

import com.hp.b.a.tasks.Field;
import com.hp.b.a.tasks.Item;
import com.hp.b.a.tasks.NamedNode;

/**
 * A history record (type 30): a start item opens the record with the given id,
 * a stop item with the same id closes it.
 */
public class Record extends Item {
    private final int id;
    private final NamedNode node;
    private final Field field;
    private final int code;
    private final long start;
    private final long end;

    public Record(long time, boolean isStart, int id, NamedNode node, Field field, int code, long start, long end) {
        super(30, time, isStart);
        this.id = id;
        this.node = node;
        this.field = field;
        this.code = code;
        this.start = start;
        this.end = end;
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

    public int getCode() {
        return code;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getDuration() {
        return end - start;
    }
}
