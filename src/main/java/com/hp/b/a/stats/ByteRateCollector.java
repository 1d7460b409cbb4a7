/*
 * Turns type-1 items from the protocol context into two-value samples: for each start item and the
 * first later item it stores the span between them and that span as a percentage of the time since
 * the previous pair ended. The constructor attaches with an option set holding 1, runs one update
 * to catch up on existing items, then registers as a listener. count holds how many items were
 * already fetched, so each update asks for items from that offset on. refresh fires only when a
 * sample was inserted.
 */
package com.hp.b.a.stats;

import com.hp.sets.DisplayOptions;
import com.hp.sets.SymbolEntry;
import com.hp.b.a.tasks.Item;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.tasks.RangeList;

public final class ByteRateCollector extends Operation {
	private ProtocolContext model;
	private int count;
	private long previous;
	private long lastValue;
	private boolean changed;
	
	public ByteRateCollector(ProtocolContext model) {
		super(2);
		this.model = model;
		
		DisplayOptions o = new DisplayOptions();
		o.add(1);
		attach(this.model, o);
		update(o);
		this.model.addListener(this, o);
	}

	@Override public void update(DisplayOptions q) {
		final ProtocolContext m = model;
		boolean updated = false;
		final Item[] b = m.getItems(count);
		
		for (int i = 0; i < b.length; i++) {
			if (b[i].getType() != 1) continue;
			// a start item opens a pair, the first item after it closes the pair
			if (b[i].isStart()) {
			    this.changed = false;
	            this.lastValue = b[i].getTime();
	            continue;
			}
			// Later items in the same pair are skipped until the next start item clears changed.
			if (changed) continue;
			
			this.changed = true;
			
			final long v = b[i].getTime();
			final long delta = v - lastValue;
			long rate = v - previous;
			// If the end time equals the previous pair's end, the divisor is zero, so 100 is used.
			// Otherwise, for start 100, end 150 and previous 0, the rate is round(100*50/150)=33.
			if (rate == 0) rate = 100;
			else rate = Math.round((double)100 * delta / rate);
			insert(v, new long[] { delta, rate });
			updated = true;
			previous = v;
		}
		
		count += b.length;
		
		if (!updated) return;
		
		refresh();
	}
	@Override public void release() { model.removeListener(this); }
	
	@Override public final long getTotal() {
		return model.getSummary().getDuration();
	}
	@Override public RangeList getRanges() {
		return model.getSummary().getRanges(SymbolEntry.sum(51, 1));
	}
}
