package com.hp.jmeter.chart;

import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.stats.BaseListModel;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.view.timeline.PageMapGraph;

/**
 * The measurement candidates of a heap dump (see {@link CandidateSource}), in
 * the table of {@link PageMapGraph}: a row a candidate, the objects it refers
 * to below, the details of the one picked beside them.
 */
public final class MeasurementSpec extends AbstractChartSpec {
    public MeasurementSpec() {
        super("", "", "", " ");
    }

    @Override
    public boolean accepts(Context context) {
        return context != null && context.getParent() != null;
    }

    @Override
    public BaseListModel createModel(Context context, Options options) {
        return new CandidateSource(context);
    }

    @Override
    public Ruler createView(Context context, Options options) {
        if (!accepts(context))
            return null;
        return new PageMapGraph(getName(), (CandidateSource) createModel(context, options), new String[] { "" },
                new String[] { "" }, context.getSession(), "Bytes kept");
    }

    @Override
    public boolean isEquivalent(RecordParser first, RecordParser second) {
        return false;
    }

    @Override
    public Ruler createCompare(Context first, Context second, Options options) {
        return null;
    }
}
