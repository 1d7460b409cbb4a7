/*
 * Builds a report dataset from a chart context's primary node, with one entry per source holding
 * that source's count. Entries are sorted with LocationComparator, and the sum of all counts goes
 * to the base builder as the total. The base class then calls measure for each accumulator's
 * count, getUnit for the unit label and isCumulative, which follows whether the context's session
 * is locked.
 */
package com.hp.jmeter.chart;

import com.hp.jmeter.core.SourceTotal;
import com.hp.jmeter.core.StatsAccumulator;
import com.hp.jmeter.graph.Context;
import com.hp.b.a.stats.AbstractReportBuilder;
import com.hp.b.a.stats.Location;
import com.hp.b.a.stats.LocationComparator;

final class CumulativeTimeDataset extends AbstractReportBuilder
{
    /**
     * Kept so that isCumulative reads the session's lock state each time it is called.
     */
    private Context result;

    private static String title;

    public CumulativeTimeDataset(final Context context)
    {
        super(context.getPrimary());
        this.result = context;
        final SourceTotal[] buckets = context.getPrimary().getSources();
        final Location output[]
             = new Location[buckets.length];
        // Running sum of every source count; counts 3, 5 and 2 give 10, which is passed to
        // setTotal.
        long total = 0;
        for (int x = 0; x < output.length; ++x)
        {
            final long keyUpperBound
                 = buckets[x].getCount();
            output[x] = new Location(buckets[x].getSource(),
                keyUpperBound);
            total += keyUpperBound;
        } /* for (output,x) .. */
        // Sorting comes after the total is taken, so the order has no effect on the sum;
        // setEntries stores the sorted array.
        new LocationComparator().sort(output, output.length);

        this.setEntries(output, output.length);
        this.setTotal(total);
    } /* CumulativeTimeDataset() */

    @Override
    protected long measure(final StatsAccumulator finder)
    {
        return finder.getCount();
    }

    @Override
    protected String getUnit()
    {
        return title;
    }

    @Override
    protected boolean isCumulative()
    {
        return result.getSession().isLocked();
    }

    /**
     * Fills title when the class loads by XORing each character with one of five masks, chosen by
     * index modulo 5; getUnit returns the result.
     */
    static
    {
        int x = 0;
        final char[] keyChars = "".toCharArray();
        if (keyChars.length > 0)
        do {
            switch(x % 5) {
            case 0:
                keyChars[x] ^= 110;
                break;
            case 1:
                keyChars[x] ^= 33;
                break;
            case 2:
                keyChars[x] ^= 75;
                break;
            case 3:
                keyChars[x] ^= 34;
                break;
            default:
                keyChars[x] ^= 80;
                break;
            }
            x++;
        } while (x < keyChars.length);
        title = new String(keyChars).intern();
    }
}
