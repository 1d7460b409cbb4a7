package com.hp.jmeter.chart;

import com.hp.jmeter.core.Section;
import com.hp.jmeter.core.StatsTracker;
import com.hp.jmeter.report.ReportOptions;
import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.Tally;
import com.hp.b.a.stats.ValueComparator;
import com.hp.sets.DisplayOptions;

final class ResponseTimeDataset extends AbstractRenderer
{
    private static String sep;

    public ResponseTimeDataset(final Section section)
    {
        super(
            ((section.isSet(4) ? 4 : 0)
                | (section.isSet(16) ? 16 : 0))
                | (section.isSet(1048576)
                    && !ReportOptions.ignoreOffsets
                    ? 48 : 0),
            1);

        final StatsTracker durations[] = section.getTrackers();
        final boolean vmMode = section.isSet(1048576)
                && !ReportOptions.ignoreOffsets;
        final Tally intervals[] = new Tally[durations.length];
        int nextIndex = 0;
        long vmLimit = Long.MIN_VALUE;
        long actualLimit = Long.MIN_VALUE;
        for (int x = 0; x < durations.length; ++x)
        {
            final StatsTracker tracker = durations[x];
            long value = tracker.getCounterE();
            if (vmMode && ((value -= tracker.getCounterG()) < 0))
            {
                value = 0;
            } /* if (value<0) .. */

            final long thisDuration = tracker.getCounterA();
            vmLimit = value > vmLimit ? value : vmLimit;
            actualLimit = thisDuration > actualLimit ? thisDuration : actualLimit;
        } /* for (durations,x) .. */
        final int vmSize =
            format(vmLimit).length();
        final int actualSize =
            format(actualLimit).length();
        for (int y = 0; y < durations.length; ++y)
        {
            final StatsTracker tracker = durations[y];
            long value = tracker.getCounterE();
            if (vmMode && ((value -= tracker.getCounterG()) < 0))
            {
                value = 0;
            }

            final long thisDuration = tracker.getCounterA();
            if (thisDuration <= 1)
                continue;

            final StringBuffer midPoint = new StringBuffer(vmSize + actualSize + 3);
            midPoint.append(padLeft(vmSize, format(value)));
            midPoint.append(sep);
            midPoint.append(padRight(actualSize, format(thisDuration)));
            final long displayTotal = (1000 * value) / thisDuration;
            intervals[nextIndex++] = new Tally(tracker.getClock(), displayTotal, midPoint.toString());
        } /* for (durations,y) .. */

        new ValueComparator().compare(intervals, nextIndex);
        this.setData(intervals, nextIndex);
    }

    @Override
    public boolean isStacked()
    {
        return true;
    }

    @Override
    public void configure(final DisplayOptions options)
    {
    }

    @Override
    public void clearData()
    {
        this.setData((Tally[])null, 0);
    }

    static
    {
        int x = 0;
        final char[] keyChars = "".toCharArray();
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
        sep = new String(keyChars).intern();
    }
}
