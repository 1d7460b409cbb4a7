/*
 * A page-cache tree node recording its source MethodKey, an offset and a depth, with child Lease
 * objects set after construction and a group of public state flags. The static instanceCount is
 * not changed in this class. PageRef's constructor increments it and PageIndex.setPages reads it.
 */
package com.hp.jmeter.pagecache;

import com.hp.b.a.tasks.MethodKey;

public final class Node
{
	public static int instanceCount = 0;

	private Lease[] children;

	private long offset;

	private int depth;

	private MethodKey source;

	public Node(MethodKey source, long offset, int depth)
	{
		this.source = source;
		this.offset = offset;
		this.depth = depth;
	}

	public void setChildren(Lease[] children)
	{
		this.children = children;
	}

	/**
	 * Null until setChildren has been called.
	 */
	public Lease[] getChildren()
	{
		return this.children;
	}

	public MethodKey getSource()
	{
		return this.source;
	}

	public long getOffset()
	{
		return this.offset;
	}

	public int getDepth()
	{
		return this.depth;
	}
	
	public Node parent;
	public boolean expanded;
	public boolean visited;
	public int state;
	public boolean dirty;
	public long lastOffset;
	public boolean closed;
	public boolean locked;
}
