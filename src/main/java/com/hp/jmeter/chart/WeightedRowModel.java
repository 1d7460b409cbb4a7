package com.hp.jmeter.chart;

import com.hp.b.a.stats.AbstractReportBuilder;
import com.hp.b.a.stats.Location;
import com.hp.base.stats.LocationComparator;
import com.hp.jmeter.core.Sample;
import com.hp.jmeter.core.StatsAccumulator;
import com.hp.jmeter.graph.Context;

final class WeightedRowModel
    extends AbstractReportBuilder
{
    public WeightedRowModel(Context context)
    {
        super(context.getSampleSet());
        boolean flag = AbstractChartSpec.flowFlag;
        node = context;
        Sample samples[] = node.getSampleSet().getSamples();
        int count = samples.length;
        Location locations[] = new Location[count];
        long total = 0L;
        for(int j = 0; j < count; j++)
        {
            long amount = samples[j].getAmount();
            locations[j] = new Location(samples[j].getKey(), amount);
            total += amount;
            if(flag)
                break;
        }
        (new LocationComparator()).sort(locations, count);
        setLocations(locations, count);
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
        return node.getSession().isCumulative();
    }

    @Override
    public void onReset()
    {
        super.onReset();
        node = null;
        setLocations(((Location []) (null)), 0);
    }

    private Context node;
    private static String label;

    // the label is XOR-decoded with a five-value rotating key
    static
    {
        char chars[] = "".toCharArray();
        int i = 0;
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
