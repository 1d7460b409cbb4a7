/*
 * Constants subtype whose series for a set of measurements is always a ColumnHelper built over
 * this template and those measurements.
 */
package com.hp.jmeter.timeline;

import com.hp.common.util.gui.chart.grid.series.Series;

public abstract class ColumnTemplate
				extends Constants
{
	protected ColumnTemplate(String name, int index)
	{
		super(name, index);
	}

	@Override
	protected Series createSeries(com.hp.jmeter.graph.Measurement[] mp)
	{
		return new ColumnHelper(this, mp);
	}
}
