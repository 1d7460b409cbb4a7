/*
 * Callback contract for a view that attaches and detaches items, sets their index and label, takes
 * a level, appends, queries and removes strings, and receives error reports.
 */
package com.hp.jmeter.view;

public abstract interface Listener
{
	public abstract void attach(Object paramObject, Listener paramListener);

	public abstract void detach(Object paramObject);

	public abstract void setLevel(int paramInt);

	public abstract void setIndex(Object paramObject, int paramInt);

	public abstract void setLabel(Object paramObject, String paramString);

	public abstract void append(String paramString);

	public abstract boolean hasItem(String paramString);

	public abstract void remove(String paramString);

	public abstract void reportError(String paramString);
}
