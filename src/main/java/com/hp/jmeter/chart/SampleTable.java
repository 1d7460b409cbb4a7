package com.hp.jmeter.chart;

import com.hp.b.a.stats.AbstractReportBuilder;
import com.hp.b.a.stats.Location;
import com.hp.b.a.stats.LocationComparator;
import com.hp.jmeter.core.SourceTotal;
import com.hp.jmeter.core.StatsAccumulator;
import com.hp.jmeter.graph.Context;

/**
 * The third measure of a data set by class: each class's time in it, largest
 * first.
 */
final class SampleTable extends AbstractReportBuilder {
    private Context owner;

    SampleTable(Context owner) {
        super(owner.getTertiary());
        this.owner = owner;
        SourceTotal[] totals = owner.getTertiary().getSources();
        Location[] rows = new Location[totals.length];
        long total = 0;
        for (int i = 0; i < totals.length; i++) {
            rows[i] = new Location(totals[i].getSource(), totals[i].getTotal());
            total += totals[i].getTotal();
        }
        new LocationComparator().sort(rows, rows.length);
        setEntries(rows, rows.length);
        setTotal(total);
    }

    @Override
    protected long measure(StatsAccumulator method) {
        return method.getTotal();
    }

    @Override
    protected String getUnit() {
        return "ms";
    }

    @Override
    protected boolean isCumulative() {
        return owner.getSession().isLocked();
    }
}
