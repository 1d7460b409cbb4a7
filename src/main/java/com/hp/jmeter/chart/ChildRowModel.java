/*
 * Builds a sample list model with one Range per child connector of a context, each spanning that
 * connector's start and end, and passes the whole array and its length to setRanges.
 */
package com.hp.jmeter.chart;

import com.hp.b.a.stats.Range;
import com.hp.b.a.stats.SampleListModel;
import com.hp.jmeter.core.Connector;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.graph.Context;

final class ChildRowModel
    extends SampleListModel
{
    public ChildRowModel(Context context, int i)
    {
        // Options.compact is read once here, so the value handed to the superclass is fixed when
        // the model is built.
        super(Options.compact ? 0 : 8);
        boolean flag = AbstractChartSpec.bypass;
        Connector connectors[] = context.getChildren();
        int count = connectors.length;
        Range ranges[] = new Range[count];
        for(int k = 0; k < count; k++)
        {
            // Ranges keep the order that getChildren returned.
            ranges[k] = new Range(connectors[k], connectors[k].getStart(), connectors[k].getEnd());
            if(flag)
                return;
        }

        setRanges(ranges, count);
    }
}
