/*
 * Builds a report from a context's secondary data. Each SourceTotal becomes a Location holding its
 * source and total, the locations are sorted with LocationComparator and stored, and their sum is
 * set as the report total. measure reads an accumulator's total, getUnit returns the decoded
 * label, and isCumulative follows whether the session is locked, read anew on each call through
 * node.
 */
package com.hp.jmeter.chart;

import com.hp.b.a.stats.AbstractReportBuilder;
import com.hp.b.a.stats.Location;
import com.hp.b.a.stats.LocationComparator;
import com.hp.jmeter.core.SourceTotal;
import com.hp.jmeter.core.StatsAccumulator;
import com.hp.jmeter.graph.Context;

final class WeightedRowModel
    extends AbstractReportBuilder
{
    public WeightedRowModel(Context context)
    {
        super(context.getSecondary());
        boolean flag = AbstractChartSpec.bypass;
        node = context;
        SourceTotal samples[] = node.getSecondary().getSources();
        int count = samples.length;
        Location locations[] = new Location[count];
        // The total is a long sum of the source totals; for example, totals of 30 and 12 give 42,
        // and a sum past the long range wraps as Java arithmetic does.
        long total = 0L;
        for(int j = 0; j < count; j++)
        {
            long amount = samples[j].getTotal();
            locations[j] = new Location(samples[j].getSource(), amount);
            total += amount;
            if(flag)
                break;
        }
        (new LocationComparator()).sort(locations, count);
        setEntries(locations, count);
        setTotal(total);
    }

    @Override
    protected long measure(StatsAccumulator accumulator)
    {
        return accumulator.getTotal();
    }

    @Override
    protected String getUnit()
    {
        return label;
    }

    @Override
    protected boolean isCumulative()
    {
        return node.getSession().isLocked();
    }

    @Override
    public void release()
    {
        // The superclass releases first, then node and the entries are cleared, after which
        // isCumulative can no longer reach the session.
        super.release();
        node = null;
        setEntries(((Location []) (null)), 0);
    }

    private Context node;
    private static String label;

    // the label is XOR-decoded with a five-value rotating key
    static
    {
        // The single label uses keys 56, 117, 105, 2 and 2, chosen by i % 5, and the length guard
        // skips the loop for a zero-length literal.
        char chars[] = "".toCharArray();
        int i = 0;
        if (chars.length > 0)
        do
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 56;
                break;

            case 1:
                key = 117;
                break;

            case 2:
                key = 105;
                break;

            case 3:
                key = 2;
                break;

            default:
                key = 2;
                break;
            }
            chars[i] ^= key;
            i++;
        } while(i < chars.length);
        label = new String(chars).intern();
    }
}
