/*
 * Row data for RowSeries: a Binding2 source, an integer count, an optional label, and a time that
 * starts at -1 until something such as RowSeries.setTime sets it.
 */
package com.hp.b.a.stats;

import com.hp.jmeter.core.Binding2;

public final class Sample {
	protected Binding2 source;
	protected int count;
	protected long time;
	protected String label;
	public Sample(Binding2 source, int count) {
		this(source, count, null);
	}
	public Sample(Binding2 source, int count, String label) {
		this.source = source; this.count = count; this.time = -1; this.label = label;
	}
}
