/*
 * Pairs a pagecache Node owner with a long stamp; both are fixed at construction and only read
 * back through getters.
 */
package com.hp.jmeter.pagecache;

public final class Lease
{
	private Node owner;
	private long stamp;

	public Lease(Node owner, long stamp)
	{
		this.owner = owner;
		this.stamp = stamp;
	}

	public Node getOwner()
	{
		return this.owner;
	}

	public long getStamp()
	{
		return this.stamp;
	}
}
