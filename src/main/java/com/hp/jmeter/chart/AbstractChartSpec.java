package com.hp.jmeter.chart;

import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.stats.BaseListModel;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Context;

/**
 * A chart of a record: it tells whether a data set (a record, or a part of it)
 * has what it shows, builds its model and wraps the model in a view; where two
 * records both have it, it shows them side by side.
 */
public abstract class AbstractChartSpec {
    /** Debug switch: the specs skip their checks (off). */
    public static boolean bypass;

    private final String name;

    /**
     * @param id the chart's key
     * @param topic its help topic
     * @param name its name, as shown
     * @param separator what goes between its name and a record's
     */
    protected AbstractChartSpec(String id, String topic, String name, String separator) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Whether the data set has what the chart shows. */
    public abstract boolean accepts(Context context);

    public abstract BaseListModel createModel(Context context, Options options);

    /** The chart of the data set; a placeholder or null where it has nothing to show. */
    public abstract Ruler createView(Context context, Options options);

    /** Whether both records have what the chart shows, so that it can show them side by side. */
    public abstract boolean isEquivalent(RecordParser first, RecordParser second);

    public abstract Ruler createCompare(Context first, Context second, Options options);
}
