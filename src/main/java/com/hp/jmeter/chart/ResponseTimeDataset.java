/*
 * Turns a section's trackers into rows of response-time ratios. A first pass finds the largest
 * value and the largest counter A, so every row label is padded to the same two widths. A second
 * pass skips trackers whose counter A is at most 1, scales the value by 1000 over counter A, and
 * labels the row with both numbers. The rows are sorted with ValueComparator and handed to the
 * base class, and release drops them again.
 */
package com.hp.jmeter.chart;

import com.hp.jmeter.core.Section;
import com.hp.jmeter.core.StatsTracker;
import com.hp.jmeter.config.Options;
import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.Tally;
import com.hp.b.a.stats.ValueComparator;
import com.hp.sets.DisplayOptions;

final class ResponseTimeDataset extends AbstractRenderer
{
    /**
     * Separator placed between the two padded numbers in each row label.
     */
    private static String sep;

    public ResponseTimeDataset(final Section section)
    {
        // Base flags copy bits 4 and 16 from the section and add 48 when the G-subtracting mode is
        // on; the second argument is 1.
        super(
            ((section.hasFlag(4) ? 4 : 0)
                | (section.hasFlag(16) ? 16 : 0))
                | (section.hasFlag(1048576)
                    && !Options.compact
                    ? 48 : 0),
            1);

        final StatsTracker durations[] = section.getTrackers();
        final boolean vmMode = section.hasFlag(1048576)
                && !Options.compact;
        final Tally intervals[] = new Tally[durations.length];
        int nextIndex = 0;
        // These maxima exist only to size the padding; this pass builds no rows.
        long vmLimit = Long.MIN_VALUE;
        long actualLimit = Long.MIN_VALUE;
        for (int x = 0; x < durations.length; ++x)
        {
            final StatsTracker tracker = durations[x];
            long value = tracker.getCounterE();
            // In the subtracting mode the value can go negative, so it is clamped to 0; E=5 and
            // G=8 give 0 rather than -3.
            if (vmMode && ((value -= tracker.getCounterG()) < 0))
            {
                value = 0;
            } /* if (value<0) .. */

            final long thisDuration = tracker.getCounterA();
            vmLimit = value > vmLimit ? value : vmLimit;
            actualLimit = thisDuration > actualLimit ? thisDuration : actualLimit;
        } /* for (durations,x) .. */
        final int vmSize =
            formatValue(vmLimit).length();
        final int actualSize =
            formatValue(actualLimit).length();
        for (int y = 0; y < durations.length; ++y)
        {
            final StatsTracker tracker = durations[y];
            long value = tracker.getCounterE();
            if (vmMode && ((value -= tracker.getCounterG()) < 0))
            {
                value = 0;
            }

            final long thisDuration = tracker.getCounterA();
            // A tracker with counter A of 0 or 1 is skipped, which also keeps the division below
            // from hitting zero. Each skip leaves nextIndex behind y, so only the first nextIndex
            // slots get filled.
            if (thisDuration <= 1)
                continue;

            // The capacity covers both padded widths plus three characters for the separator.
            final StringBuffer midPoint = new StringBuffer(vmSize + actualSize + 3);
            midPoint.append(pad(vmSize, formatValue(value)));
            midPoint.append(sep);
            midPoint.append(pad(actualSize, formatValue(thisDuration)));
            // Ratio in thousandths: a value of 250 over a counter A of 1000 gives 250, and integer
            // division truncates, so 1 over 3 gives 333.
            final long displayTotal = (1000 * value) / thisDuration;
            intervals[nextIndex++] = new Tally(tracker.getClock(), displayTotal, midPoint.toString());
        } /* for (durations,y) .. */

        // Only the filled prefix of nextIndex entries is sorted and stored.
        new ValueComparator().sort(intervals, nextIndex);
        this.setTallies(intervals, nextIndex);
    }

    @Override
    public boolean hasRowLabels()
    {
        return true;
    }

    /**
     * Display option changes are ignored; the rows are fixed at construction.
     */
    @Override
    public void update(final DisplayOptions options)
    {
    }

    @Override
    public void release()
    {
        // Drops the stored rows by passing null with a count of 0.
        this.setTallies((Tally[])null, 0);
    }

    static
    {
        int x = 0;
        final char[] keyChars = "".toCharArray();
        if (keyChars.length > 0)
        do {
            switch(x % 5) {
            case 0:
                keyChars[x] ^= 102;
                break;
            case 1:
                keyChars[x] ^= 102;
                break;
            case 2:
                keyChars[x] ^= 37;
                break;
            case 3:
                keyChars[x] ^= 67;
                break;
            default:
                keyChars[x] ^= 96;
                break;
            }
            x++;
        } while (x < keyChars.length);
        sep = " / ";
    }
}
