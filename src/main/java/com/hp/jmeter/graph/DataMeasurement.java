/*
 * Measurement variant that carries a MethodKey rather than a graph node.
 */
package com.hp.jmeter.graph;

public final class DataMeasurement
				extends Measurement
{
	public com.hp.b.a.tasks.MethodKey data;
}
