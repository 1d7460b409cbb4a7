package com.hp.jmeter.timeline;

import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.stats.Callback;
import com.hp.jmeter.chart.AbstractChartSpec;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.graph.TreeRootView;

/**
 * A chart of a whole record; two records that both have it are shown side by side.
 */
public final class SimpleSampler extends NodeRenderer
{
	public SimpleSampler(String name, AbstractChartSpec spec)
	{
		super(name, spec);
	}

	@Override
	public Context contextOf(RecordParser session, int index)
	{
		return contextOf(session);
	}

	@Override
	public Context contextOf(RecordParser session)
	{
		return new TreeRootView(session);
	}

	@Override
	public boolean isExpandable()
	{
		return true;
	}

	@Override
	public boolean accepts(RecordParser session)
	{
		return cache.accepts(contextOf(session));
	}

	@Override
	public Ruler build(Context ctx, Callback callback)
	{
		return cache.createView(ctx, new Options());
	}
}
