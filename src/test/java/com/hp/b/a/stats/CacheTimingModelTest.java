package com.hp.b.a.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.b.a.tasks.LookupTable;
import com.hp.b.a.tasks.NamedNode;
import com.hp.b.a.tasks.Owner;
import com.hp.b.a.tasks.ProtocolContext;
import org.junit.jupiter.api.Test;

/** The cache timing model: a record per node from options 37/38, gaps since Start, lags since the last update. */
class CacheTimingModelTest {
    private final ProtocolContext session = new ProtocolContext();
    private final NamedNode first = new LookupTable(new Owner("app"), "First");
    private final NamedNode second = new LookupTable(new Owner("app"), "Second");

    private void times(long[] starts, long[] ends) {
        session.getArrayCounts(37).setValues(new int[] {0, 1}, starts, 2);
        session.getArrayCounts(38).setValues(new int[] {0, 1}, ends, 2);
        session.markChanged(37);
        session.markChanged(38);
        session.publish();
    }

    @Test
    void recordsFollowTheSessionWithGapsFromStartAndLagsFromTheLastUpdate() {
        session.setNode(0, first);
        session.setNode(1, second);
        BuildModel model = new BuildModel(session);
        int[] runs = new int[1];
        model.addTask(() -> runs[0]++);

        times(new long[] {100, 300}, new long[] {200, 700});
        assertEquals(2, model.getCount());
        assertEquals(1, runs[0]);
        assertEquals(700, model.getTotal());
        assertEquals(700, model.getLatest().getEnd());
        assertEquals(0, model.getRecords().get(first).getStartGap());

        model.start();
        times(new long[] {150, 300}, new long[] {260, 900});
        TimingRecord record = model.getRecords().get(first);
        assertEquals(50, record.getStartGap());
        assertEquals(60, record.getEndGap());
        assertEquals(50, record.getStartLag());
        times(new long[] {170, 300}, new long[] {280, 900});
        record = model.getRecords().get(first);
        assertEquals(70, record.getStartGap());
        assertEquals(20, record.getStartLag());

        assertEquals(3, runs[0]);

        model.clear();
        assertTrue(model.getRecords().isEmpty());
    }
}
