package com.hp.jmeter.timeline;

import com.hp.common.util.gui.chart.grid.series.Series;
import com.hp.jmeter.graph.Measurement;

/**
 * A template of a chart series: its name and its place among the series; it
 * makes the series of given measurements. {@link #mode} is a debug switch
 * (0: normal).
 */
public abstract class Constants {
    public static int mode;

    final String name;
    final int index;

    protected Constants(String name, int index) {
        this.name = name;
        this.index = index;
    }

    protected abstract Series createSeries(Measurement[] measurements);
}
