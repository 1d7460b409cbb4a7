/*
 * Base for timed samples: a time, a float weight and a validity flag, extended by node and data
 * variants.
 */
package com.hp.jmeter.graph;

public abstract class Measurement
{
	public long time;
	public float weight;
	public boolean valid;
}
