/*
 * Abstract renderer with a name and a chart spec cache. Subclasses decide which sessions they
 * accept, build a Context for a session with or without a time-delta argument, and turn a Context
 * into a Ruler. compare reuses the context builder for two sessions and lets the chart spec decide
 * equivalence. Expansion stays off unless a subclass overrides isExpandable.
 */
package com.hp.jmeter.timeline;

import com.hp.b.a.a.a.grid.Ruler;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.chart.AbstractChartSpec;
import com.hp.jmeter.graph.Context;
import com.hp.b.a.stats.Callback;
import com.hp.jmeter.config.Options;

public abstract class NodeRenderer
{
	private String name;
	protected AbstractChartSpec cache;

	protected NodeRenderer(String name, AbstractChartSpec cs)
	{
		this.name = name;
		this.cache = cs;
	}

	public abstract Context contextOf(RecordParser session, int timeDelta);

	public abstract Context contextOf(RecordParser session);

	public abstract boolean accepts(RecordParser session);

	public abstract Ruler build(Context ctx, Callback lvb);

	/** The chart of two records side by side, or null where the chart does not show both. */
	public Ruler compare(RecordParser first, RecordParser second)
	{
		if (!cache.isEquivalent(first, second))
			return null;
		// Each side uses the one-argument contextOf, and each call creates a new Options.
		return cache.createCompare(contextOf(first), contextOf(second), new Options());
	}

	public boolean isExpandable()
	{
		return false;
	}

	public final String getName()
	{
		return this.name;
	}
}
