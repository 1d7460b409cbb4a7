package com.hp.jmeter.core;

/**
 * A sample of a method: its counters. Written by [data model] with only the counters
 * {@code StatsTracker} reads; the rest of the graph edge comes with [records].
 */
public class Edge {
    private final CounterBase counters;

    public Edge(CounterBase counters) {
        this.counters = counters;
    }

    public long getCounterB() {
        return counters.getCounterB();
    }

    public long getCounterD() {
        return counters.getCounterD();
    }

    public long getCounterF() {
        return counters.getCounterF();
    }

    public long getCounterH() {
        return counters.getCounterH();
    }

    public long getCounterJ() {
        return counters.getCounterJ();
    }

    public long getCounterL() {
        return counters.getCounterL();
    }
}
