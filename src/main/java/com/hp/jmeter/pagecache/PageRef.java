/*
 * Names one page and points back to the PageIndex it belongs to, with a pinned flag that defaults
 * to false. Construction bumps the static Node.instanceCount only while Messages.enabled is set.
 * PageIndex.setPages flips that flag when the count is non-zero, so the two depend on each other's
 * call order.
 */
package com.hp.jmeter.pagecache;

import com.hp.collections.Messages;

public final class PageRef
{
	private PageIndex node;

	private String name;

	private boolean pinned;

	public PageRef(String name, PageIndex node, boolean pinned)
	{
		int count = Node.instanceCount;
		this.name = name;
		this.node = node;
		this.pinned = pinned;
		// The instance is only counted while the shared flag is set
		if (Messages.enabled)
		{
			count++;
			Node.instanceCount = count;
		}
	}

	public PageRef(String name, PageIndex node)
	{
		this(name, node, false);
	}

	public String getName()
	{
		return this.name;
	}

	public PageIndex getNode()
	{
		return this.node;
	}

	public boolean isPinned()
	{
		return this.pinned;
	}
}
