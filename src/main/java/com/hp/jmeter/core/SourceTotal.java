package com.hp.jmeter.core;

import com.hp.b.a.tasks.NamedNode;

/**
 * What the methods of one class come to in a measure: their calls and their
 * time (ms).
 */
public final class SourceTotal {
    private final NamedNode source;
    private long count;
    private long total;

    SourceTotal(NamedNode source) {
        this.source = source;
    }

    void add(long calls, long time) {
        count += calls;
        total += time;
    }

    public NamedNode getSource() {
        return source;
    }

    public long getCount() {
        return count;
    }

    public long getTotal() {
        return total;
    }
}
