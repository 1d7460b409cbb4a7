package com.hp.common.util.gui.chart.grid.series;

/**
 * The values of one series of a chart, one a measurement.
 */
public abstract class Series {
}
