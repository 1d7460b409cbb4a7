package com.hp.sets;

/**
 * Capability bits per option id: what a rule needs, or what a session's data holds.
 */
public class FlagMask {
    private final long[] bits = new long[51];

    public void set(int option, long flags) {
        bits[option] |= flags;
    }

    public long[] getBits() {
        return bits;
    }
}
