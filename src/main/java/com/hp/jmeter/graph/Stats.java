/*
 * Holds a time, count, depth and Binding2 node as public fields; other classes can build it only
 * through the Token constructor.
 */
package com.hp.jmeter.graph;

import com.hp.jmeter.core.Binding2;

final class Stats
{
	public long time;
	public int count;
	public int depth;
	public Binding2 node;

	private Stats()
	{
	}

	Stats(Token token)
	{
		this();
	}
}
