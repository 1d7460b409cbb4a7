/*
 * Exposes an array of Entry objects as an indexed series: count, label, value and text all read
 * entries[i]. Subclasses supply the array through setEntries, which then calls rebuild. Subclasses
 * also set total.
 */
package com.hp.b.a.stats;

import com.hp.b.a.tasks.MethodKey;
import com.hp.b.a.tasks.NamedNode;

public abstract class IntervalSeries
	extends SeriesBase {
	protected IntervalSeries(int type) { super(type); }
	protected void setEntries(Entry[] entries) {
		this.entries = entries;
		rebuild();
	}
	/**
	 * setEntries must have run first, because entries starts null.
	 */
	@Override public int getCount() {
		return entries.length;
	}
	@Override public String getLabel(int i) {
		return entries[i].source.getName(true) + " " + entries[i].dataType.getFullName();
	}
	@Override public long getValue(int i) {
		return entries[i].value;
	}
	public long getTotal() { return total; }
	
	public NamedNode getSource(int i) { return entries[i].source; }
	public MethodKey getDataType(int i) { return entries[i].dataType; }
	
	@Override public String getText(int i) { return entries[i].label; }
	
	private Entry[] entries;
	protected long total;
}
