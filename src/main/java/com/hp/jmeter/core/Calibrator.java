package com.hp.jmeter.core;

/**
 * Works out what a method's counters come to over the run.
 */
final class Calibrator {
    private Calibrator() {
    }

    /** The method's share of a run of the given duration (ms) and its time per call. */
    static Attachment computeValue(StatsTracker node, long timeMillis) {
        long own = node.getCounterE();
        long calls = node.getCounterA();
        return new Attachment(timeMillis > 0 ? (double) own / timeMillis : 0,
                calls > 0 ? (double) own / calls : 0);
    }
}
