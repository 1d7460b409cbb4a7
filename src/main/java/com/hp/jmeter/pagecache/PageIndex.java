/*
 * Holds the page table for one Binding2 handle: the full page array, a separately replaceable
 * cached array and a stored last index. Length, start, end and seek pass straight through to the
 * handle. setPages also touches shared static state, flipping Messages.enabled whenever
 * Node.instanceCount is non-zero, and that flag in turn decides whether new PageRef objects bump
 * the count.
 */
package com.hp.jmeter.pagecache;

import com.hp.collections.Messages;
import com.hp.jmeter.core.Binding2;

public final class PageIndex
{
	private PageRef[] pages;

	private Binding2 handle;

	private PageRef[] cachedPages;

	public PageIndex(Binding2 handle)
	{
		this.handle = handle;
	}

	public PageRef[] getPages()
	{
		return this.pages;
	}

	public PageRef[] getCachedPages()
	{
		return this.cachedPages;
	}

	public Binding2 getHandle()
	{
		return this.handle;
	}

	public long getLength()
	{
		return this.handle.getLength();
	}

	public void seek(long offset)
	{
		this.handle.seek(offset);
	}

	public long getEnd()
	{
		return this.handle.getEnd();
	}

	public long getStart()
	{
		return this.handle.getStart();
	}

	public int getLastIndex()
	{
		// Computed from pages on each call; an empty array gives -1, and pages must have been set
		// first.
		return (this.pages.length - 1);
	}

	public void setPages(PageRef[] pages)
	{
		int count = Node.instanceCount;
		this.pages = pages;
		// Keeps the public lastIndex field equal to getLastIndex. The cached array then points to
		// the same array until setCachedPages replaces it.
		this.lastIndex = (this.pages.length - 1);
		this.cachedPages = pages;
		// Toggles the shared flag once any instance has been counted
		if (count != 0)
			Messages.enabled = !Messages.enabled;
	}

	public void setCachedPages(PageRef[] pages)
	{
		this.cachedPages = pages;
	}
	
	public boolean closed;
	public boolean loaded;
	public int pageSize;
	public int lastIndex;
	public PageIndex parent;
	public boolean dirty;
	public boolean readOnly;
}
