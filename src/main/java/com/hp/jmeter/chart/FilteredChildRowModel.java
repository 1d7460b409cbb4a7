package com.hp.jmeter.chart;

import com.hp.b.a.stats.Range;
import com.hp.base.stats.RangeListModel;
import com.hp.jmeter.core.Connector;
import com.hp.jmeter.graph.Context;

final class FilteredChildRowModel
    extends RangeListModel
{
    public FilteredChildRowModel(Context context, int i)
    {
        super(0);
        boolean flag = AbstractChartSpec.flowFlag;
        Connector connectors[] = context.getSession().getAllConnectors();
        int length = connectors.length;
        int selected = 0;
        int size;
        int index = 0;
        while(true)
        {
            if(index < length)
            {
                size = connectors[index].isSelected() ? 1 : 0;
                if(flag)
                    break;
                if(size != 0)
                    selected++;
                index++;
                continue;
            }
            size = selected;
            break;
        }
        Range ranges[] = new Range[size];
        int filled = 0;
        for(int k = 0; k < length; k++)
        {
            if(flag)
                return;
            if(connectors[k].isSelected())
                ranges[filled++] = new Range(connectors[k], connectors[k].getMin(), connectors[k].getMax());
        }
        setRanges(ranges, filled);
        setSelectedIndex(i);
    }
}
