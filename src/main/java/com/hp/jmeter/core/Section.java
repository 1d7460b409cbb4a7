package com.hp.jmeter.core;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.hp.b.a.tasks.MethodKey;

/**
 * The call graph of a profiled run, of a thread or of a group of threads: a
 * node ({@link StatsTracker}) per method, an {@link Edge} per call arc, and
 * flags telling what the record measured.
 */
public final class Section {
    /** The thread's states are known (its {@link ThreadClock}). */
    static final int STATES = 512;
    /** The methods' clock and wait times are known. */
    static final int CLOCK_TIMES = 4096;
    /** The methods' CPU times are known. */
    static final int CPU_TIMES = 16384;
    /** The calls between the methods (the call graph) are known. */
    static final int CALL_GRAPH = 0x400000;

    private final List<StatsTracker> trackers = new ArrayList<>();
    private final Map<MethodKey, StatsTracker> byKey = new HashMap<>();
    private final List<Edge> edges = new ArrayList<>();
    private int flags;

    public StatsTracker[] getTrackers() {
        return trackers.toArray(new StatsTracker[0]);
    }

    public Edge[] getEdges() {
        return edges.toArray(new Edge[0]);
    }

    /** Whether all the bits of the mask are set. */
    public boolean hasFlag(int mask) {
        return (flags & mask) == mask;
    }

    /** Whether any of the bits of the mask is set. */
    public boolean hasAnyFlag(int mask) {
        return (flags & mask) != 0;
    }

    /** Whether the methods' CPU times can stand for the thread's CPU time. */
    public boolean tracksStartup() {
        return hasFlag(CPU_TIMES);
    }

    void setFlag(int flag) {
        flags |= flag;
    }

    /** The node of a method, made on first use. */
    StatsTracker trackerFor(MethodKey key, Connector thread) {
        StatsTracker tracker = byKey.get(key);
        if (tracker == null) {
            tracker = new StatsTracker(key);
            tracker.setThread(thread);
            byKey.put(key, tracker);
            trackers.add(tracker);
        }
        return tracker;
    }

    void addEdge(StatsTracker caller, Edge edge) {
        caller.addSample(edge);
        edge.source = caller;
        edge.getTarget().incrementDepth();
        edges.add(edge);
    }

    /**
     * Takes the profiler's own overhead, as the record estimates it for the
     * calls into and out of each method, off the method's times.
     */
    public void attach(RecordParser record) {
        for (StatsTracker tracker : trackers) {
            long in = tracker.getCounterA();
            long out = 0;
            for (Enumeration e = tracker.getSamples().elements(); e.hasMoreElements();) {
                out += ((Edge) e.nextElement()).getCounterA();
            }
            long overhead = record.estimate(in, out, in + out);
            long clock = tracker.getCounterD();
            if (clock > 0 && overhead > 0) {
                tracker.scaleCounters(Math.max(0, clock - overhead) / (float) clock);
            }
        }
    }
}
