/*
 * Builds a sorted table of per-tracker byte rates and, for each row, a breakdown cell over the
 * root's edges. The constructor first scans every tracker for the largest clamped counter K and
 * counter M to set pad widths. It then tallies only trackers whose counter M exceeds 2, sorts them
 * and stores them in the base renderer. getCell and isValid read the context on every call, so
 * they rely on release not having run yet.
 */
package com.hp.jmeter.chart;

import com.hp.jmeter.core.Edge;
import com.hp.jmeter.core.StatsTracker;
import com.hp.jmeter.graph.Context;
import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.Cell;
import com.hp.b.a.stats.Tally;
import com.hp.b.a.stats.ValueComparator;
import com.hp.sets.DisplayOptions;
import com.hp.b.a.tasks.MethodKey;

final class ThroughputChart3
    extends AbstractRenderer
{
    /** Reference to the graph context */
    private Context context;

    public ThroughputChart3(Context context)
    {
        super(0, 1);
        this.context = context;

        StatsTracker[] trackers = context.getRoot().getTrackers();
        // Sized for every tracker, but only the first count slots are filled, which is why sort
        // and setTallies get count rather than the array length.
        Tally[] tallies = new Tally[trackers.length];
        /* Number of actual values added to tally set */
        int count = 0;

        // Both start at Long.MIN_VALUE, so with no trackers the widths come from formatting that
        // value.
        long maxG = Long.MIN_VALUE;
        long maxB = Long.MIN_VALUE;
        for (int i = 0; i < trackers.length; ++i) {
            long bytes =
                trackers[i].getCounterK();
            if (bytes < 0) {
                bytes = 0;
            } // if
            long seconds = trackers[i].getCounterM();

            if (bytes > maxG) {
                maxG = bytes;
            } // if
            if (seconds > maxB) {
                maxB = seconds;
            } // if
        } // for

        int widthA=  formatValue(maxG).length();
        int widthB =
            formatValue(maxB).length();

        for (int i = 0; i < trackers.length; ++i) {
            long bytes =
                trackers[i].getCounterK();
            if (bytes < 0) {
                bytes = 0;
            } // if
            long seconds = trackers[i].getCounterM();

            // Trackers with counter M of 2 or less get no row, which also keeps the divisor below
            // nonzero.
            if (seconds > 2) {
                StringBuffer annotation = new StringBuffer(widthA + widthB + 3);
                annotation.append(pad(widthA,formatValue(bytes)));
                annotation.append(STRINGS[2]);
                annotation.append(pad(widthB,formatValue(seconds)));
                // Multiplies before dividing, e.g. 6000 bytes over 3 gives 6000000 / 3 = 2000000.
                long value =   (bytes * 1000)/seconds;
                tallies[count++] = new Tally(trackers[i].getClock(),value, annotation.toString());
            } // if
        } // for

        ValueComparator vc = new ValueComparator();
        vc.sort(tallies, count);
        setTallies(tallies, count);
    } // ThroughputChart3



    @Override
    public boolean hasRowLabels()
    {
        return true;
    } // usesTimeAxis



    @Override
    public boolean isValid()
    {
        return context.getRoot().hasFlag(83886080);
    } // isStacked



    @Override
    public String getTitle()
    {
        return STRINGS[3];
    } // getName



    // AbstractRenderer
    @Override
    public void update(DisplayOptions dialog)
    {
        // No configurable options
    }



    // AbstractRenderer
    @Override
    public void release()
    {
        context = null;

        setTallies(null, 0);
    } // dispose



    // Cell by index
    @Override
    public Cell getCell(int index)
    {
        Edge[] children =
            context.getRoot().getEdges();
        // Row key for this index; the loop below compares edge sources to it by reference, so only
        // the identical MethodKey instance matches.
        MethodKey key = getItem(index);

        Cell cell = new Cell(
            STRINGS[1] + key.getFullName(), STRINGS[0],
            false, context.getSession().isLocked()
        );

        for (int i = 0;
            i < children.length;
            ++i) {
            if (children[i].getSource().getClock() != key) {
                continue;
            } // if

            MethodKey stat = children[i].getTarget().getClock();
            long bytes =
                children[i].getCounterJ();

            if (bytes < 0) {
                bytes = 0;
            } // if

            long seconds = children[i].getCounterL();

            // Clamped to at least 1 so the division below never divides by zero, e.g. bytes 500
            // with counter L 0 yields 500000.
            if (seconds < 1) {
                seconds = 1;
            } // if

            long value = (bytes * 1000) / seconds;

            cell.add(stat, value);
        } // for

        // Called once, after every matching edge has been added and before the cell is returned.
        cell.finish();

        return cell;
    } // createSeries



    /**
     * XORs each char in place with a key chosen by its index modulo 5 and returns the interned
     * string; the static block builds each STRINGS entry this way.
     */
    private static java.lang.String decode(char[] chars)
        {
        for (int i = 0, length = chars.length; i < length; i++) {
            switch (i % 5) {
                case 0: // '\0'
                    chars[i] ^= 0x10;
                    break;

                case 1: // '\001'
                    chars[i] ^= 0x5c;
                    break;

                case 2: // '\002'
                    chars[i] ^= 0x3d;
                    break;

                case 3: // '\003'
                    chars[i] ^= 0x23;
                    break;

                default:
                    chars[i] ^= 0x37;
                    break;
            } // switch
        } // for

        return new String(chars).intern();
    } // decode




    private static String[] STRINGS;



    static {
        (STRINGS = new String[4])[0] =
            decode("".toCharArray());
        STRINGS[1] =
            decode("".toCharArray());
        STRINGS[2] =
            decode("".toCharArray());
        STRINGS[3] =
            decode("".toCharArray());
    } // void <clinit>
} // ThroughputChart3
