/*
 * Keeps long keys, each paired with a PairedCounts array, in two parallel arrays sorted ascending
 * by key. insert grows both arrays, finds the slot and shifts later entries. Position-based
 * getters read the same slot in both arrays, and getTotal returns the last, largest key.
 */
package com.hp.b.a.stats;

import com.hp.b.a.tasks.PairedCounts;

public abstract class IndexedSeries
	extends BaseSeries {
	protected IndexedSeries(int size) {
		super(size);
		reset();
	}
	
	private void reset() {
		keys = new long[0];
		buckets = new PairedCounts[0][];
	}
	public final void insert(long key, PairedCounts[] counts) {
		assert counts.length == getSize();
		// Both arrays grow twelve slots at a time, copying only the first count entries.
		if (count >= keys.length) {
		    final int ensure = count + 12;
		    final long[] k2 = new long[ensure];
		    final PairedCounts[][] b2 = new PairedCounts[ensure][0];
		    System.arraycopy(keys, 0, k2, 0, count);
		    System.arraycopy(buckets, 0, b2, 0, count);
		    keys = k2;
		    buckets = b2;
		}
		
		int index = count;
		
		// keep the keys sorted
		for (; index > 0; --index) {
		    // Scanning stops at an equal key, so a new key lands after its equals: keys 10,20,30
		    // plus 20 give 10,20,20,30.
		    if (keys[index-1] <= key) break;
		}
		
		if (index < count) {
		    System.arraycopy(keys, index, keys, index + 1, count - index);
		    System.arraycopy(buckets, index, buckets, index + 1, count - index);
		}
        
		count++;
		
		keys[index] = key;
		buckets[index] = counts;
	
	}
	
	@Override public final int getCount() { 
		return count;
	}
	
	@Override public final String getLabel(int i) {
		return Long.toString(keys[i]);
	}
	
	public final PairedCounts getBucket(int dataType, int pos) { 
		final PairedCounts[] counts = buckets[pos];
		return counts[dataType];
	}
	
	@Override public final long getTime(int i) { return keys[i]; }	
	@Override public final long getTotal() { return keys[count-1]; }
	
	private long[] keys;
	private PairedCounts[][] buckets;
	private int count;
}
