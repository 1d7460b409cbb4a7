/*
 * Keeps type-28 Bucket items from the protocol context in two parallel arrays sorted by time, and
 * exposes them newest first. update fetches items from the processed offset, inserts each bucket
 * under its own time, and refreshes once if any were added. Stored times are offsets: formatTime
 * adds the model's start time before formatting with the model's date-time format.
 */
package com.hp.b.a.stats;

import java.text.DateFormat;
import java.util.Date;

import com.hp.sets.DisplayOptions;
import com.hp.tools.analyzer.model.Bucket;
import com.hp.b.a.tasks.Field;
import com.hp.b.a.tasks.Item;
import com.hp.b.a.tasks.NamedNode;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.tasks.Slot;

public final class TimeSeries
	extends BaseSeries
{
	public TimeSeries(ProtocolContext model) {
		super(1);
		this.model = model;
		this.startTime = model.getStartTime();
		
		format = model.getDateTimeFormat(2, 2);
		
		DisplayOptions o = new DisplayOptions();
		o.add(28);
		attach(model, o);
		update(o);
		model.addListener(this, o);
	}
	@Override public int getCount() { return size2; }
	// entries are stored oldest first; index 0 is the newest entry
	private int indexOf(int i) {
		// With size2 of 5, index 0 maps to slot 4 (the newest) and index 4 to slot 0 (the oldest).
		assert i < size2;
		return size2 - 1 - i;
	}
	@Override public String getLabel(int i) {
		final Bucket bucket = values[indexOf(i)];
		return bucket.getSlot().getName() + " " + bucket.getNode().getName(true);
	}
	
	public Slot getDataSource(int i) {
		return values[indexOf(i)].getSlot();
	}
	public NamedNode getDataType(int i) {
		return values[indexOf(i)].getNode();
	}
	public Field getUnit(int i) {
		return values[indexOf(i)].getField();
	}
	
	@Override public final long getTime(int i) { return times2[indexOf(i)]; }
	
	public String formatTime(int i) {
		final long time = startTime + getTime(i);
		final DateFormat globalFormatter = format;
		return globalFormatter.format(new Date(time));
	}
	
	public final void insert(long t, Bucket[] values) {
		assert values.length == getSize();
		// When full, both arrays grow by ten slots and only the size2 live entries are copied.
		// Starting from the empty arrays, the first insert makes room for ten.
		if (size2 >= times2.length) {
		    final int ensure = size2 + 10;
		    final long[] t2 = new long[ensure];
		    final Bucket[] v2 = new Bucket[ensure];
		    System.arraycopy(times2, 0, t2, 0, size2);
		    System.arraycopy(this.values, 0, v2, 0, size2);
		    times2 = t2;
		    this.values = v2;
		}
		
		int index = size2;
		
		// keep the entries sorted by time
		for (; index > 0; --index) {
		    if (times2[index-1] <= t) break;
		}
		
		// Shifts the tail one slot right to open the gap; nothing moves when appending at the end.
		if (index < size2) {
		    System.arraycopy(times2, index, times2, index + 1, size2 - index);
		    System.arraycopy(this.values, index, this.values, index + 1, size2 - index);
		}
		size2++;
		
		times2[index] = t;
		// Only values[0] is stored; update always passes a one-element array.
		this.values[index] = values[0];
	}
	
	@Override public void update(DisplayOptions q) {
		final ProtocolContext m = model;
		final Item[] b = m.getItems(processed);
		// processed counts every fetched item, not just buckets, so the next call resumes after
		// this batch.
		processed += b.length;
		boolean updated = false;
		for (int i = 0; i < b.length; i++) {
			if (b[i].getType() != 28) continue;
			
			final Bucket bucket = (Bucket)b[i];
			final Bucket[] group = new Bucket[1];
			group[0] = bucket;
			insert(bucket.getTime(), group);
			updated = true;
		}
		
		if (updated) refresh();
	}
	@Override public void release() { model.removeListener(this); }
	
	@Override public final long getTotal() {
		return model.getSummary().getDuration();
	}
	
	private long[] times2 = new long[0];
	private Bucket[] values = new Bucket[0];
	private int size2;
	
	private int processed = 0;
	
	private ProtocolContext model;
	private long startTime;
	private DateFormat format;
}
