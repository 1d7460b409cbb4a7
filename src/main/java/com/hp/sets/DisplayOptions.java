package com.hp.sets;

/**
 * A set of option ids (1..50): the kinds of data a model reads or a change touched.
 */
public class DisplayOptions {
    private long bits;

    public void add(int option) {
        bits |= 1L << option;
    }

    public boolean contains(int option) {
        return (bits & (1L << option)) != 0;
    }

    /** True when every option of the given set is in this one. */
    public boolean contains(DisplayOptions options) {
        return (bits & options.bits) == options.bits;
    }

    public boolean intersects(DisplayOptions options) {
        return (bits & options.bits) != 0;
    }

    public void addAll(DisplayOptions options) {
        bits |= options.bits;
    }
}
