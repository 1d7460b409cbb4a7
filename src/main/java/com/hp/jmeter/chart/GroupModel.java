package com.hp.jmeter.chart;

import com.hp.b.a.stats.Location;
import com.hp.b.a.stats.LocationComparator;
import com.hp.b.a.stats.Table;
import com.hp.b.a.tasks.NamedNode;
import com.hp.jmeter.core.Binding2;
import com.hp.jmeter.graph.Context;
import com.hp.sets.DisplayOptions;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The objects of a heap dump by class: the bytes of each class's objects,
 * largest first.
 */
final class GroupModel extends Table {
    GroupModel(Context context) {
        super(0);
        Map<String, NamedNode> classes = new HashMap<>();
        for (NamedNode type : context.getSession().getInputs())
            classes.put(type.getName(true), type);
        Map<NamedNode, Location> rows = new LinkedHashMap<>();
        long total = 0;
        for (Binding2 node : context.getParent().getNodes()) {
            NamedNode type = classes.get(node.getPath().describe(true));
            if (type == null)
                continue;
            Location row = rows.get(type);
            if (row == null) {
                row = new Location(type, 0);
                rows.put(type, row);
            }
            row.advance(node.getSelf());
            total += node.getSelf();
        }
        Location[] entries = rows.values().toArray(new Location[0]);
        new LocationComparator().sort(entries, entries.length);
        setEntries(entries, entries.length);
        setTotal(total);
    }

    @Override
    public void update(DisplayOptions options) {
    }

    @Override
    public void release() {
    }
}
