/*
 * Holds a fixed start, end and label, read through static accessors that take the span; nothing
 * here orders start and end.
 */
package com.hp.jmeter.core;

final class Span {

	public Span(int start, int end, String label) {
		super();
		this.start = start;
		this.end = end;
		this.label = label;
	}

	private final int start, end;
	private final String label;

	static int getEnd(Span r1) {
		return r1.end;
	}

	static int getStart(Span r1) {
		return r1.start;
	}

	static String getLabel(Span r1) {
		return r1.label;
	}

}
