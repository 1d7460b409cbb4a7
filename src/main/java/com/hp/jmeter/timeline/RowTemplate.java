/*
 * Abstract row type that passes its name and index to Constants and builds each series as a
 * RowHelper over the given measurements.
 */
package com.hp.jmeter.timeline;

import com.hp.common.util.gui.chart.grid.series.Series;

public abstract class RowTemplate
				extends Constants
{
	protected RowTemplate(String name, int index)
	{
		super(name, index);
	}

	@Override
	protected Series createSeries(com.hp.jmeter.graph.Measurement mp[])
	{
		return new RowHelper(this, mp);
	}
}
