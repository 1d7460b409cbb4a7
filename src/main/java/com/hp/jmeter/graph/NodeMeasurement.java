/*
 * Measurement variant that ties the sample to a Binding2 node.
 */
package com.hp.jmeter.graph;

import com.hp.jmeter.core.Binding2;

public final class NodeMeasurement
				extends Measurement
{
	public Binding2 node;
}
