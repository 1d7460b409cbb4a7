/*
 * Builds a sample list model from only the active connectors among a context session's extras. The
 * first pass counts the active connectors to size the Range array. The second pass fills that
 * array in order, after which setRanges receives the filled count and setSelectedIndex receives
 * the constructor's index.
 */
package com.hp.jmeter.chart;

import com.hp.b.a.stats.Range;
import com.hp.b.a.stats.SampleListModel;
import com.hp.jmeter.core.Connector;
import com.hp.jmeter.graph.Context;

final class FilteredChildRowModel
    extends SampleListModel
{
    public FilteredChildRowModel(Context context, int i)
    {
        super(0);
        boolean flag = AbstractChartSpec.bypass;
        Connector connectors[] = context.getSession().getExtras();
        int length = connectors.length;
        int selected = 0;
        int size;
        int index = 0;
        // This first pass leaves size equal to the number of connectors whose isActive is true, so
        // with no extras, or none active, an empty array follows.
        while(true)
        {
            if(index < length)
            {
                size = connectors[index].isActive() ? 1 : 0;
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
            // isActive is called again here, so the array fits only if each connector reports the
            // same state in both passes.
            if(connectors[k].isActive())
                ranges[filled++] = new Range(connectors[k], connectors[k].getStart(), connectors[k].getEnd());
        }
        setRanges(ranges, filled);
        // The selected index is set only after the ranges are in place.
        setSelectedIndex(i);
    }
}
