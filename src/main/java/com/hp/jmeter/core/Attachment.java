package com.hp.jmeter.core;

/**
 * What the record reader attaches to a method key once a record is read
 * ({@link Calibrator}): the method's share of the run and its time per call.
 */
public class Attachment {
    private final double share;
    private final double timePerCall;

    public Attachment(double share, double timePerCall) {
        this.share = share;
        this.timePerCall = timePerCall;
    }

    /** The method's own clock time as a fraction of the run's duration. */
    public double getShare() {
        return share;
    }

    /** The method's own clock time per call, in ms. */
    public double getTimePerCall() {
        return timePerCall;
    }
}
