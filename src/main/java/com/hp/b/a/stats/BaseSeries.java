package com.hp.b.a.stats;

public abstract class BaseSeries
	extends TimedSeries {
	protected BaseSeries(int type) { super(type); }
	public abstract long getTime(int i);
	public abstract long getTotal();
}
