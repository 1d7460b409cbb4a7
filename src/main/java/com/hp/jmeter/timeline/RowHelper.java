package com.hp.jmeter.timeline;

import com.hp.common.util.gui.chart.grid.series.Series;
import com.hp.jmeter.graph.Measurement;

/** The series a row template makes of its measurements. */
final class RowHelper extends Series {
    final RowTemplate template;
    final Measurement[] measurements;

    RowHelper(RowTemplate template, Measurement[] measurements) {
        this.template = template;
        this.measurements = measurements;
    }
}
