/*
 * Holds a Source with start and end positions; the constructor stores them without comparing them.
 */
package com.hp.b.a.stats;

public final class Range {
	protected com.hp.jmeter.core.Source source;
	protected long start, end;
	public Range(com.hp.jmeter.core.Source source, long start, long end) {
		this.source = source; this.start = start; this.end = end;
	}
}
