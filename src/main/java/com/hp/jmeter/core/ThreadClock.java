package com.hp.jmeter.core;

/**
 * How a thread spent the time it was neither running nor waiting for a lock:
 * four fractions (each 0 to 1) of that time.
 */
public final class ThreadClock {
    private final float start;
    private final float client;
    private final float tail;
    private final float read;

    public ThreadClock(float start, float client, float tail, float read) {
        this.start = start;
        this.client = client;
        this.tail = tail;
        this.read = read;
    }

    public float getStartFraction() {
        return start;
    }

    public float getClientFraction() {
        return client;
    }

    public float getTailFraction() {
        return tail;
    }

    public float getReadFraction() {
        return read;
    }
}
