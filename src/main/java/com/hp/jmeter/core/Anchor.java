package com.hp.jmeter.core;

/**
 * One of the three measures of a record or a thread (for instance its CPU
 * time), with its total in seconds.
 */
public final class Anchor {
    private final String label;
    private final double amount;

    public Anchor(String label, double amount) {
        this.label = label;
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return label + " " + amount;
    }
}
