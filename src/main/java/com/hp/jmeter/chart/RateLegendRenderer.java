/*
 * Builds a legend with one Tally per busy tracker of a section, sorted by ValueComparator. The
 * constructor does all the work in two passes. The first pass weights each tracker's counts by the
 * share of its thread clock left after four fractions and records the largest values. The second
 * pass formats padded entries and computes a ratio for each. release clears the tallies.
 */
package com.hp.jmeter.chart;

import com.hp.sets.DisplayOptions;
import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.Tally;
import com.hp.b.a.stats.ValueComparator;
import com.hp.jmeter.core.Section;
import com.hp.jmeter.core.StatsTracker;
import com.hp.jmeter.core.ThreadClock;

final class RateLegendRenderer extends AbstractRenderer {
    
    public RateLegendRenderer(Section section) {
        super(0, 1);
        StatsTracker[] counters; int i; int j;
        StatsTracker counter;
        counters = section.getTrackers();
        boolean filter;
        long max = Long.MIN_VALUE, avg = Long.MIN_VALUE;
        // When hasAnyFlag(16384) holds, startup counts are also subtracted before weighting the
        // first value.
        filter = section.hasAnyFlag(16384);
        long[] sums = new long[counters.length];
        long[] avgs = new long[counters.length];
        long tmpl;
        for (i = 0, j = counters.length; i < j; ++i) {
            counter = counters[i];
            ThreadClock avgc = counter.getThread().getClock();
            // Example: start, client, tail and read fractions of 0.1, 0.05, 0.03 and 0.02 give a
            // ration of 0.8.
            float ration = 1f - avgc.getStartFraction() - avgc.getClientFraction() - avgc.getTailFraction() - avgc.getReadFraction();
            // Adding 0.5 before the cast rounds to nearest: runtime 1000, startup 100, transaction
            // 200 and ration 0.8 give 700 * 0.8 + 0.5 = 560.5, cast to 560; a negative result is
            // then clamped to 0.
            tmpl = (long)((counter.getRuntimeCount()
                        - ((filter) ? counter.getStartupCount() : 0)
                        - counter.getTransactionCount()
                    ) * ration + 0.5f);
            boolean test = (tmpl < 0);
            if (test) {
                tmpl = 0;
            }
            long tmp = (long)(
                    counter.getRuntimeCount() * ration + 0.5f
                );
            test = (tmpl > max);
            if (test) {
                max = tmpl;
            }
            test = (tmp > avg);
            if (test) {
                avg = tmp;
            }
            sums[i] = tmpl;
            avgs[i] = tmp;
        }
        // Widths come from the largest values, so every entry pads both of its columns to the same
        // length.
        int width = formatValue(max).length();
        int kewdt = formatValue(avg).length();
        Tally[] legend = new Tally[counters.length];
        int k = 0;
        for (i = 0, j = counters.length; i < j; ++i) {
            counter = counters[i];
            long sum = sums[i];
            tmpl = avgs[i];
            // Only trackers with more than 20 weighted samples get an entry.
            if ((tmpl < 20) || (20 == tmpl)) {
                continue;
            }
            StringBuffer temp = new StringBuffer(width + kewdt + 3);
            temp.append(pad(width, formatValue(sum)));
            temp.append(separator);
            temp.append(pad(kewdt, formatValue(tmpl)));
            // tmpl is above 20 here, so the division never meets zero; with the numbers above, tmp
            // is 800 and 560 * 1000 / 800 = 700, the share in thousandths.
            long sec = (sum * 1000) / tmpl;
            legend[k++] = new Tally(counter.getClock(), sec, temp.toString());
        }
        // Only the k filled entries are copied, so the sorter and setTallies never see empty
        // slots.
        Tally[] temp = new Tally[k];
        System.arraycopy(legend, 0, temp, 0, k);
        ValueComparator sorter = new ValueComparator();
        sorter.sort(temp, k);
        setTallies(temp, k);
    }
    @Override
    public boolean hasRowLabels() { return true; }
    @Override
    public void update(DisplayOptions prefs) {}
    @Override
    public void release() { setTallies((Tally[])null, 0); }
    
    /**
     * Joins the two padded numbers inside each legend entry.
     */
    private static String separator;
	static {
		char[] chars = "".toCharArray();
		for (int i = 0, j = chars.length; i < j; ++i) {
			char c = chars[i]; 
			switch (i % 5) {
				case (0):		c ^= 12;		break;
				case (1):		c ^= 69;		break;
				case (2):		c ^= 102;		break;
				case (3):		c ^= 105;		break;
				default:		c ^= 118;
			}
			chars[i] = c;
		}
		separator = " / ";
	}
}
