/*
 * Wraps an array of Sample rows in which only the first count entries are live, so the array may
 * be longer than the series. Labels come from the row's Binding2 and values from its count. Times
 * can be changed in place through setTime. release passes null and 0 to setRows, which still calls
 * rebuild. update and removeRow do nothing here.
 */
package com.hp.b.a.stats;

import com.hp.jmeter.core.Binding2;
import com.hp.sets.DisplayOptions;

public abstract class RowSeries
		extends SeriesBase {
	public RowSeries(int size) { super(size); }
	protected final void setRows(Sample[] rows, int count) {
		this.rows = rows;
		this.count = count;
		rebuild();
	}
	@Override public final int getCount() {
		return count;
	}
	@Override public final String getLabel(int i) {
		return rows[i].source.describe(true);
	}
	@Override public String getText(int i) { return rows[i].label; }
	@Override public final long getValue(int i) {
		return rows[i].count;
	}
	
	public final long getTime(int i) { return rows[i].time; }
	public final void setTime(int i, long time) { rows[i].time = time; }
	
	public final Binding2 getSource(int i) { return rows[i].source; }
	
	public void removeRow(int i) {}
	
	@Override public void update(DisplayOptions q) {}
	@Override public void release() { setRows((Sample[])null, 0); }

	private Sample[] rows;
	private int count;
}
