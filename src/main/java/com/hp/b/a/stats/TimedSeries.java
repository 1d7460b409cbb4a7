/*
 * Allocates parallel id and time arrays of a fixed size given at construction and exposes that
 * size. refresh turns into a fireContentsChanged call.
 */
package com.hp.b.a.stats;

public abstract class TimedSeries
	extends BaseListModel {
	protected TimedSeries(int size) {
		resize(size);
	}
	private void resize(int size) {
		this.size = size;
		ids = new int[this.size];
		times = new long[this.size];
	}
	
	public final int getSize() { return size; }
	
	public final void refresh() { fireContentsChanged(); }
	
	private int size;
	private int[] ids;
	private long[] times;
}
