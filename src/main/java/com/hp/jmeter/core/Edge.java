package com.hp.jmeter.core;

/**
 * A call arc of a record's call graph: the calls from one method to its
 * target, with their counters (A calls, B CPU time, D clock time, H wait time,
 * in ms) and what the overhead correction needs: the calls whose timing was
 * opened and closed, and the time measured for them (ms).
 */
public class Edge {
    private final StatsTracker target;
    StatsTracker source;
    private final CounterBase counters = new LongCounters2();
    private final long opened;
    private final long closed;
    private final long sampled;

    public Edge(StatsTracker target, long calls, long cpu, long clock, long wait,
            long opened, long closed, long sampled) {
        this.target = target;
        counters.setCounterA(calls);
        counters.setCounterB(cpu);
        counters.setCounterD(clock);
        counters.setCounterH(wait);
        this.opened = opened;
        this.closed = closed;
        this.sampled = sampled;
    }

    public StatsTracker getTarget() {
        return target;
    }

    /** The calling method's node. */
    public StatsTracker getSource() {
        return source;
    }

    public long getCounterA() {
        return counters.getCounterA();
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

    /** The calls whose timing was opened. */
    public long getStartTime() {
        return opened;
    }

    /** The calls whose timing was closed. */
    public long getEndTime() {
        return closed;
    }

    /** The time measured for the calls, in ms. */
    public long getSampleCount() {
        return sampled;
    }
}
