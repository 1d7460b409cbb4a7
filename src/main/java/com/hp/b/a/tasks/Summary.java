package com.hp.b.a.tasks;

import java.util.HashMap;

/** How far a session's data reaches: its duration and, per data type code, the ranges covered. */
public class Summary {
    private long duration;
    private final HashMap<Integer, RangeList> ranges = new HashMap<>();

    public long getDuration() {
        return duration;
    }

    void setDuration(long duration) {
        this.duration = duration;
    }

    public synchronized RangeList getRanges(int code) {
        return ranges.computeIfAbsent(code, c -> new RangeList());
    }
}
