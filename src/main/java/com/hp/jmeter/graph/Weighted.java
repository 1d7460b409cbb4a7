/*
 * Pairs a Binding2 node with a double weight, both public and set together by the constructor.
 */
package com.hp.jmeter.graph;

import com.hp.jmeter.core.Binding2;

final class Weighted
{
	public Weighted(Binding2 root, double weight)
	{
		this.node = root;
		this.weight = weight;
	}

	public double weight;
	public Binding2 node;
}
