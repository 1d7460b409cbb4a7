/*
 * Holds a data type with a long count and an optional label; the two-argument constructor leaves
 * the label null.
 */
package com.hp.b.a.stats;

import com.hp.b.a.tasks.MethodKey;

public final class Tally {
	protected MethodKey dataType;
	protected long count;
	protected String label;
	public Tally(MethodKey dataType, long count) { this.dataType = dataType; this.count = count; }
	public Tally(MethodKey dataType, long count, String label) { this.dataType = dataType; this.count = count; this.label = label; }
}
