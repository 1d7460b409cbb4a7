package com.hp.jmeter.graph;

/**
 * A point of a chart's data that a chart can write out as text
 * ({@code Ruler.formatValue}); the charts of this program write none, so it
 * carries nothing of its own.
 */
public class Sample {
}
