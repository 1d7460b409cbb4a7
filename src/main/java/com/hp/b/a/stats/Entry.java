/*
 * Mutable holder pairing a source node and a data type with a long value. The constructor leaves
 * the label null, and IntervalSeries.getText returns it.
 */
package com.hp.b.a.stats;

import com.hp.b.a.tasks.MethodKey;
import com.hp.b.a.tasks.NamedNode;

public final class Entry {
	public NamedNode source;
	public MethodKey dataType;
	public long value;
	protected String label;
	public Entry(NamedNode source, MethodKey dataType, long value) {
		this.source = source; this.dataType = dataType; this.value = value;
	}
}
