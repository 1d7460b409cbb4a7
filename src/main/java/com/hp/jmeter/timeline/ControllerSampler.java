package com.hp.jmeter.timeline;

import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.stats.Callback;
import com.hp.jmeter.chart.AbstractChartSpec;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.core.Connector;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.graph.SingleNodeView;
import com.hp.jmeter.graph.TreeRootView;

/**
 * A chart of one thread of a record: the thread selected (by its id) in a
 * timeline, or the whole record while none is.
 */
public final class ControllerSampler extends NodeRenderer
{
	public ControllerSampler(String name, AbstractChartSpec spec)
	{
		super(name, spec);
	}

	@Override
	public Context contextOf(RecordParser session, int id)
	{
		Connector[] threads = session.getExtras();
		for (int i = 0; threads != null && i < threads.length; i++)
			if (threads[i].id == id)
				return new SingleNodeView(session, threads[i]);
		return contextOf(session);
	}

	@Override
	public Context contextOf(RecordParser session)
	{
		return new TreeRootView(session);
	}

	/** Whether a thread of the record, or the record, has what the chart shows. */
	@Override
	public boolean accepts(RecordParser session)
	{
		Connector[] threads = session.getExtras();
		for (int i = 0; threads != null && i < threads.length; i++)
			if (cache.accepts(new SingleNodeView(session, threads[i])))
				return true;
		return cache.accepts(contextOf(session));
	}

	@Override
	public Ruler build(Context ctx, Callback callback)
	{
		return cache.createView(ctx, new Options());
	}
}
