/*
 * Builds a sorted table of per-tracker hit rates for trackers whose sample edges report a positive
 * counter A. A first pass over all trackers counts the qualifying ones and finds the largest
 * values that fix two pad widths. A second pass repeats the same per-tracker maximum, formats a
 * padded two-column label and computes the rate. The tallies are then sorted by ValueComparator
 * and handed to the base renderer, and release drops both the context and the tallies.
 */
package com.hp.jmeter.chart;

import com.hp.jmeter.core.Edge;
import com.hp.jmeter.core.StatsTracker;
import com.hp.jmeter.graph.Context;
import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.Tally;
import com.hp.b.a.stats.ValueComparator;
import com.hp.sets.DisplayOptions;
import com.hp.b.a.tasks.MethodKey;
import java.util.Enumeration;

final class HitsPerSecondChart
    extends AbstractRenderer
{
    /** Reference to the graph context */
    private Context context;



    public HitsPerSecondChart(Context context)
    {
        // The first argument is 1 when the root has flag 1 and 3 (2 | 1) otherwise.
        super(
          ( context.getRoot().hasFlag(1) ?
            0 : 2 ) | 1, 1
        );

        this.context = context;

        StatsTracker[] trackers = context.getRoot().getTrackers();
        
		// Hold the largest counter D over qualifying trackers and the largest per-tracker maximum;
		// their formatted lengths become the two pad widths.
		long maxL = 0;
		long maxG = 0;
        int count = 0;
        for (int index = 0; index < trackers.length; ++index) {
            long max = 0;
            for (Enumeration edges = trackers[index].getSamples().elements();
                edges.hasMoreElements(); )
            {
                long fulfilled = ((Edge) edges.nextElement()).getCounterA();
                if (fulfilled > max) {
                    max = fulfilled;
                } // if
            } // for
            
            // Trackers whose edges all report zero or less are skipped here and in the second
            // pass, so count matches the array size filled below.
            if (max > 0)
            {
                ++count;
	            long time = trackers[index].getCounterD();
	            if (time > maxL) {
	                maxL = time;
	            } // if
	            if (max > maxG) {
	                maxG = max;
	            }
            }
        }

        int widthA = 
            formatValue(maxL).length();
        int widthB = 
            formatValue(maxG).length();

        Tally[] tallies = new Tally[count];
        count = 0;
        for (int index = 0; index < trackers.length; ++index) {
            long max = 0;
            for (Enumeration edges = trackers[index].getSamples().elements();
                edges.hasMoreElements(); )
            {
                long fulfilled = ((Edge) edges.nextElement()).getCounterA();
                if (fulfilled > max) 
                {
                    max = fulfilled;
                } // if
            } // for
            
           if (max > 0) {
               MethodKey key = trackers[index].getClock();
               
               long time = trackers[index].getCounterD();
               // Clamped to at least 1 so the division below never divides by zero; the width pass
               // above used the unclamped value.
               if (time < 1) {
                   time = 1;
               }
               
                StringBuffer value = new StringBuffer(widthA + widthB + 3);
                value.append(pad(widthA,formatValue(max)));
                value.append(STRINGS[0]);
                value.append(pad(widthB,formatValue(time)));
                // Multiplies by 1000 before dividing, so a max of 50 over a time of 2000 gives
                // 50000 / 2000 = 25.
                long average = (1000 * max) / time;

                tallies[count++] = new Tally(key, average, value.toString());
            } // if
        } // for
        // Checked only when assertions are enabled for this class; both passes must select exactly
        // the same trackers.
        if (!assertionsDisabled && count != tallies.length) {
            throw new AssertionError(STRINGS[1]);
        }

        ValueComparator vc = new ValueComparator();
        vc.sort(tallies, tallies.length);
        setTallies(tallies, tallies.length);
    } // HitsPerSecondChart



    @Override
    public boolean hasRowLabels()
    {
        return true;
    } // usesTimeAxis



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




    /**
     * Flips each char in place with one of five XOR keys chosen by its index modulo 5, then
     * interns the resulting string.
     */
    private static java.lang.String decode(char[] chars)
        {
        for (int i = 0, length = chars.length; i < length; i++) {
            switch (i % 5) {
                case 0: // '\0'
                    chars[i] ^= 0x71;
                    break;

                case 1: // '\001'
                    chars[i] ^= 0x7f;
                    break;

                case 2: // '\002'
                    chars[i] ^= 0x49;
                    break;

                case 3: // '\003'
                    chars[i] ^= 0x72;
                    break;

                default:
                    chars[i] ^= 0x3c;
                    break;
            } // switch
        } // for

        return new String(chars).intern();
    } // decode




    private static String[] STRINGS;
    static final boolean assertionsDisabled;
    static {
        (STRINGS = new String[2])[0] =
            decode("".toCharArray());
        STRINGS[1] =
            decode("".toCharArray());
    
        assertionsDisabled = !HitsPerSecondChart.class.desiredAssertionStatus();
    } // void <clinit>
}
