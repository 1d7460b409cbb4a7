package com.hp.b.a.stats;

import com.hp.b.a.tasks.RangeList;

public abstract class BaseSeries
	extends TimedSeries {
	protected BaseSeries(int type) { super(type); }
	public abstract long getTime(int i);
	public abstract long getTotal();
	/** The time ranges the series has data for, or null where it does not say. */
	public RangeList getRanges() { return null; }
	/** The documents attached to the series (none by default). */
	public java.util.List getNodes() { return null; }
}
