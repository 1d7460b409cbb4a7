package com.hp.tools.analyzer.model;

import com.hp.b.a.tasks.Item;

/** A counted measurement (type 32): a count and its rate at one time. */
public class Measure extends Item {
    private final String description;
    private final long count;
    private final double rate;

    public Measure(long time, String description, long count, double rate) {
        super(32, time, true);
        this.description = description;
        this.count = count;
        this.rate = rate;
    }

    public String getDescription() {
        return description;
    }

    public long getCount() {
        return count;
    }

    public double getRate() {
        return rate;
    }
}
