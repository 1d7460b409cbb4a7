/*
 * Builds a sample-list model with one Range per active output port of the context's session, each
 * spanning that port's start and end, then sets the given duration. A first pass counts active
 * ports so the array is sized exactly; a second pass fills it.
 */
package com.hp.jmeter.chart;

import com.hp.jmeter.core.Port;
import com.hp.jmeter.graph.Context;
import com.hp.b.a.stats.Range;
import com.hp.b.a.stats.SampleListModel;

final class ActiveThreadsChart
    extends SampleListModel
{
    public ActiveThreadsChart(Context context, int duration)
    {
        super(0);
        Port[] outputs = context.getSession().getOutputs();
        int active = 0;

        
        for (int index = 0; index < outputs.length; index = index + 1) {
            if (!outputs[index].isActive()) { continue; }
            active = active + 1;
        }

        Range[] ranges = new Range[active];
        // Reset to serve as the fill index; after the loop it equals the active count again, which
        // is what setRanges receives.
        active = 0;
        
        for (int index = 0; index < outputs.length; index = index + 1) {
            if (!outputs[index].isActive()) { continue; }
            
            ranges[active] = new Range(
                outputs[index],
                outputs[index].getStart(),
                outputs[index].getEnd()
            );

            active = active + 1;
        }
        
        setRanges(ranges, active);
        
        setDuration(duration);
    }
}
