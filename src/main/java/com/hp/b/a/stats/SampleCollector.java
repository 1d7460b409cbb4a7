/*
 * Feeds events from the protocol context into the operation as single-value samples. The sample
 * size is the one option in the result filter, the argument to each event's getValue, and part of
 * the key for getRanges. count holds the number of events already read, and prepare runs before
 * each fetch from that offset. refresh runs after every update, even when no event matched.
 */
package com.hp.b.a.stats;

import com.hp.sets.DisplayOptions;
import com.hp.sets.SymbolEntry;
import com.hp.b.a.tasks.IndexAllocator;
import com.hp.analysis.engine.tasks.Event;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.tasks.RangeList;

public class SampleCollector
	extends Operation
{
	public SampleCollector(ProtocolContext model, int size) {
		super(1);
		this.model = model;
		this.sampleSize = size;
		result = new DisplayOptions();
		result.add(sampleSize);
		count = 0;
		attach(this.model, result);
		update(result);
		this.model.addListener(this,result);
	}
	@Override public void update(DisplayOptions options) {
		final ProtocolContext m = model;
		m.prepare();
		final Event[] rs = m.getEvents(count);
		final IndexAllocator allocator = m.getAllocator();
		for (int i = 0; i < rs.length; i++) {
			final long t = rs[i].getTime();
			if (rs[i].matches(result)) {
				final long s = rs[i].getValue(allocator, sampleSize);
				insert(t, new long[] { s });
			}
		}
		count += rs.length;
		refresh();
	}
	@Override public void release() { model.removeListener(this); }
	
	@Override public final long getTotal() {
		return model.getSummary().getDuration();
	}
	@Override public RangeList getRanges() {
		return model.getSummary().getRanges(SymbolEntry.sum(51, sampleSize));
	}
	
	int count;
	ProtocolContext model;
	DisplayOptions result;
	int sampleSize;
}
