/*
 * Holds a source node, a long offset and an optional label. advance adds a signed delta to the
 * offset in place, so a negative delta moves it back.
 */
package com.hp.b.a.stats;

import com.hp.b.a.tasks.NamedNode;

public final class Location2 {
	protected NamedNode source;
	protected long offset;
	protected String label;	
	public Location2(NamedNode source, long offset) { this.source = source; this.offset = offset; }
	public Location2(NamedNode source, long offset, String label) { this.source = source; this.offset = offset; this.label = label; }	
	public void advance(long delta) { offset += delta; }
}
