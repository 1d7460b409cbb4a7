package com.hp.b.a.tasks;

/**
 * One event of a monitoring session: its type (the option id it belongs to),
 * its time (milliseconds from the session's start) and whether it starts or ends something.
 */
public class Item {
    private final int type;
    private final long time;
    private final boolean start;

    public Item(int type, long time, boolean start) {
        this.type = type;
        this.time = time;
        this.start = start;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public boolean isStart() {
        return start;
    }
}
