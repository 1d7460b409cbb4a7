package com.hp.jmeter.core;

import com.hp.b.a.tasks.MethodKey;
import com.hp.b.a.tasks.NamedNode;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One of the three measures of a record or a thread (for instance its CPU
 * time), with its total in seconds, and what its methods come to per class:
 * the class's calls and time, and each method's.
 */
public final class Anchor {
    private final String label;
    private double amount;
    private final Map<NamedNode, SourceTotal> sources = new LinkedHashMap<>();
    private final Map<String, SampleGroup> groups = new HashMap<>();

    public Anchor(String label) {
        this.label = label;
    }

    /** Counts a method's calls and its time in this measure (ms) under its class. */
    void add(MethodKey method, long calls, long time) {
        amount += time / 1000.0;
        NamedNode type = method.getOwner();
        SourceTotal total = sources.get(type);
        if (total == null) {
            total = new SourceTotal(type);
            sources.put(type, total);
            groups.put(type.getName(true), new SampleGroup());
        }
        total.add(calls, time);
        StatsAccumulator entry = new StatsAccumulator(method);
        entry.add((int) calls, time);
        groups.get(type.getName(true)).add(entry);
    }

    public double getAmount() {
        return amount;
    }

    /** The calls and time of each class, in the order the classes came. */
    public SourceTotal[] getSources() {
        return sources.values().toArray(new SourceTotal[0]);
    }

    /** The methods of the class of that (qualified) name, or null. */
    public SampleGroup find(String className) {
        return groups.get(className);
    }

    public boolean hasData() {
        return !sources.isEmpty();
    }

    @Override
    public String toString() {
        return label + " " + amount;
    }
}
