package com.hp.jmeter.config;

/**
 * What the charts of a data set are built with: whether a chart with no data is still shown
 * (as a placeholder), the scale of the rows, and (for all charts) whether baselines are kept
 * in the counts instead of subtracted.
 */
public class Options {
    /** When set, compact mode: the counts keep their baseline (nothing is subtracted). */
    public static boolean compact;

    /** Show a placeholder chart for a data set that has nothing to draw. */
    public boolean showEmpty;

    /** The scale the rows of a timeline are drawn in. */
    public int scale;
}
