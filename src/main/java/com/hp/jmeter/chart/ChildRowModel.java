package com.hp.jmeter.chart;

import com.hp.b.a.stats.Range;
import com.hp.base.stats.RangeListModel;
import com.hp.jmeter.core.Connector;
import com.hp.jmeter.graph.Context;

final class ChildRowModel
    extends RangeListModel
{
    public ChildRowModel(Context context, int i)
    {
        super(context.getSession().isCompact() ? 0 : 8);
        boolean flag = AbstractChartSpec.flowFlag;
        Connector connectors[] = context.getChildConnectors();
        int count = connectors.length;
        Range ranges[] = new Range[count];
        for(int k = 0; k < count; k++)
        {
            ranges[k] = new Range(connectors[k], connectors[k].getMin(), connectors[k].getMax());
            if(flag)
                return;
        }

        setRanges(ranges, count);
    }
}
