package com.hp.jmeter.timeline;

import com.hp.common.util.gui.chart.grid.series.Series;
import com.hp.jmeter.graph.Measurement;

/** The series a column template makes of its measurements. */
final class ColumnHelper extends Series {
    final ColumnTemplate template;
    final Measurement[] measurements;

    ColumnHelper(ColumnTemplate template, Measurement[] measurements) {
        this.template = template;
        this.measurements = measurements;
    }
}
