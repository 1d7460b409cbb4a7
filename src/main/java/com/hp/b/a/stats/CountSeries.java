/*
 * Collects the measures of a protocol context into a list, reading only items that arrived since
 * the last read. The constructor loads the current items, then registers itself as a listener with
 * the same options. Each update appends new items of type 32 and fires a contents-changed event.
 */
package com.hp.b.a.stats;

import java.util.ArrayList;

import com.hp.sets.DisplayOptions;
import com.hp.b.a.tasks.Item;
import com.hp.tools.analyzer.model.Measure;
import com.hp.b.a.tasks.ProtocolContext;

public final class CountSeries
	extends BaseListModel
{
	public CountSeries(ProtocolContext model) {
		super(0);
		this.model = model;
		this.position = 0;
		
		DisplayOptions o = new DisplayOptions();
		o.add(32);
		
		update(o);
		model.addListener(this, o);
	}
	@Override public int getCount() { return items.size(); } 
	
	@Override public String getLabel(int i) { 
		final Measure c = (Measure)CountSeries.this.items.get(i);
		return c.getTime() + " " + c.getDescription();
	}
	
	public long getValue(int i) { 			
		return ((Measure)CountSeries.this.items.get(i)).getCount();
	}
	public double getRate(int i) { 
		return ((Measure)CountSeries.this.items.get(i)).getRate();
	}
	
	public final long getTotal() {
		return model.getSummary().getDuration();
	}
	@Override public void update(DisplayOptions q) {
		final ProtocolContext m = model;
		final Item[] o = m.getItems(position);
		// The position advances past every item read, matched or not, so no item is added twice.
		position += o.length;
		for (int i = 0; i < o.length; i++) {
			if (o[i].getType() != 32) continue;
			CountSeries.this.items.add((Measure)o[i]);
		}
		if (o.length > 0) fireContentsChanged();
	}
	@Override public void release() { model.removeListener(this); }
	
	private ArrayList items = new ArrayList();
	private ProtocolContext model;
	
	private int position;
}
