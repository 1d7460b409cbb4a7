/*
 * Builds a sorted list of Tally rows, one per tracker with enough volume. Each row's value is
 * commits per thousand of volume, and its text shows the padded commit count and the padded volume
 * separated by title. The constructor makes two passes over the section's trackers: the first
 * finds the largest commit and volume figures to fix the column widths, and the second formats and
 * scores each row. The rows are then copied to an array of exact size, sorted with
 * ValueComparator, and stored with setTallies until release clears them.
 */
package com.hp.jmeter.chart;

import com.hp.jmeter.core.Section;
import com.hp.jmeter.core.StatsTracker;
import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.Tally;
import com.hp.b.a.stats.ValueComparator;
import com.hp.sets.DisplayOptions;

final class ThroughputSummary extends AbstractRenderer {
    private static  String title;

    // Removes the rolling five-key mask from the stored constant.
    static {
        char chars[] = "".toCharArray();
        int i = 0;
        // The length check is needed because a do-while would otherwise access index 0 of an empty
        // array.
        if (chars.length > 0)
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 109;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        } while (i < chars.length);
        String str = new String(chars).intern();
        title = str;
    }


    public ThroughputSummary(Section section) {
        super(0, 1);

        StatsTracker trackers[] = section.getTrackers();
        Tally list[] = new Tally[trackers.length];
        int count = 0;

        // Starting at Long.MIN_VALUE lets any tracker value replace the maximum; with no trackers
        // the maxima stay at MIN_VALUE and are used only to measure width.
        long maxRequestCount = Long.MIN_VALUE;
        long maxRequestVolume = Long.MIN_VALUE;

        for (int i = 0; i < trackers.length; i++) {
            StatsTracker tracker = trackers[i];
            long commits = tracker.getCounterM();
            // Volume is commits plus counterI; the second loop computes it the same way, so both
            // passes agree.
            long volume = commits + tracker.getCounterI();

            maxRequestCount = commits > maxRequestCount ? commits : maxRequestCount;
            maxRequestVolume = volume > maxRequestVolume ? volume : maxRequestVolume;;
        }

        StringBuffer buffer;
        // Each column is padded to the formatted width of its largest value, so the columns line
        // up across rows.
        int length1 = formatValue(maxRequestCount).length();
        int length2 = formatValue(maxRequestVolume).length();
        
        for (int i = 0; i < trackers.length; i++) {
            StatsTracker tracker = trackers[i];
            long commits = tracker.getCounterM();
            long volume = commits + tracker.getCounterI();
            // Trackers with volume of 2 or less get no row, which also keeps the division below
            // away from zero.
            if (volume > 2) {
                // The capacity is only an initial size; StringBuffer grows if the separator or the
                // values are longer.
                buffer = new StringBuffer(length1 + length2 + 3);
                buffer.append(pad(length1, formatValue(commits)));
                buffer.append(title);
                buffer.append(pad(length2, formatValue(volume)));
                // The ratio is scaled by 1000 in integer arithmetic; for example, 3 commits out of
                // a volume of 12 give 1000 * 3 / 12 = 250.
                long x = ((long)1000) * commits / volume;
                Tally tally = new Tally(tracker.getClock(), x, buffer.toString());
                list[count++] = tally;
            }
        }

        // The rows are copied into an array of exactly count entries, so no null slots from the
        // skipped trackers reach the comparator or setTallies.
        Tally subSet[] = new Tally[count];
        System.arraycopy(list, 0, subSet, 0, count);
        ValueComparator comparator = new ValueComparator();
        comparator.sort(subSet, count);
        setTallies(subSet, count);
    }

    @Override
    public boolean hasRowLabels() {
        return true;
    }
    
    
    @Override
    public void update(DisplayOptions options) {
    }
    
    
    @Override
    public void release() {
        // Clearing the tallies with a zero count drops the rows built in the constructor.
        setTallies(null, 0);                
    }
    
}
