/*
 * Builds a ranked report from the primary data set of a Context. The constructor turns each
 * source's total into a Location, sorts the array with LocationComparator, and hands the entries
 * and the grand total to the AbstractReportBuilder base. measure reads an accumulator's total, and
 * the unit label is a string set up once at class load. Values count as cumulative when the
 * session is locked. The owner link is kept until release clears it, so isCumulative is only valid
 * before release.
 */
package com.hp.jmeter.chart;

import com.hp.b.a.stats.AbstractReportBuilder;
import com.hp.b.a.stats.Location;
import com.hp.b.a.stats.LocationComparator;
import com.hp.jmeter.core.SourceTotal;
import com.hp.jmeter.core.StatsAccumulator;
import com.hp.jmeter.graph.Context;

final class ByteRangeSampler extends AbstractReportBuilder {
    private Context owner;
    private static String text;

    public ByteRangeSampler(Context owner) {
        super(owner.getPrimary());
        boolean skip = AbstractChartSpec.bypass;
        this.owner = owner;

        SourceTotal[] totals = this.owner.getPrimary().getSources();
        int sourceCount = totals.length;

        Location[] ranges = new Location[sourceCount];
        long total = 0;
        // With AbstractChartSpec.bypass set, the loop ends after the first source. The later slots
        // of ranges stay null, and total holds that one source's value, yet sort and setEntries
        // still receive the full sourceCount.
        for (int i = 0; i < sourceCount; i++) {
            long value = totals[i].getTotal();
            ranges[i] = new Location(totals[i].getSource(), value);
            total += value;
            if (skip) {
                break;
            }
        }
        new LocationComparator().sort(ranges, sourceCount);
        setEntries(ranges, sourceCount);
        setTotal(total);
    }

    @Override
    protected long measure(StatsAccumulator acc) {
        return acc.getTotal();
    }

    @Override
    protected String getUnit() {
        return text;
    }

    @Override
    protected boolean isCumulative() {
        // Cumulative mode follows the session's locked state. owner must still be set, so this
        // holds only before release.
        return owner.getSession().isLocked();
    }

    @Override
    public void release() {
        // The base is released first, then the owner link and entries are cleared, so the builder
        // keeps no references into the Context afterwards.
        super.release();
        owner = null;
        setEntries(null, 0);
    }

    // Decoded by XOR with a five-value repeating key.
    static {
        char[] cc = "".toCharArray();
        for (int i = 0; i < cc.length; i++) {
            int keyInt;
            switch (i % 5) {
            case 0:
                keyInt = 74;
                break;
            case 1:
                keyInt = 99;
                break;
            case 2:
                keyInt = 39;
                break;
            case 3:
                keyInt = 87;
                break;
            default:
                keyInt = 67;
            }
            cc[i] = (char) (cc[i] ^ keyInt);
        }
        text = new String(cc).intern();
    }
}
