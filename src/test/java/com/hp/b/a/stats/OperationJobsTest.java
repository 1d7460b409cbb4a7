package com.hp.b.a.stats;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.analysis.engine.tasks.Event;
import com.hp.analysis.engine.tasks.ValuedItem;
import com.hp.b.a.tasks.Item;
import com.hp.b.a.tasks.ProtocolContext;
import org.junit.jupiter.api.Test;

/** Each live series turns what a session adds to its ProtocolContext into rows. */
class OperationJobsTest {
    private final ProtocolContext session = new ProtocolContext();

    private void event(long time, int[] options, long[] values) {
        session.addEvent(new Event(session.getAllocator(), time, options, values));
    }

    private static long[] row(Operation series, int sample) {
        long[] values = new long[series.getSize()];
        for (int i = 0; i < values.length; i++)
            values[i] = series.getElement(i, sample);
        return values;
    }

    @Test
    void byteRateCollectorPairsStartAndStop() {
        ByteRateCollector series = new ByteRateCollector(session);
        session.addItem(new Item(1, 100, true));
        session.addItem(new Item(1, 150, false));
        session.addItem(new Item(1, 200, true));
        session.addItem(new Item(1, 300, false));
        session.publish();
        assertEquals(2, series.getCount());
        assertArrayEquals(new long[] {50, 33}, row(series, 0));
        assertArrayEquals(new long[] {100, 67}, row(series, 1));
        assertEquals(300, series.getTime(1));
    }

    @Test
    void sampleCollectorKeepsOneOptionInTimeOrder() {
        SampleCollector series = new SampleCollector(session, 5);
        event(20, new int[] {5}, new long[] {7});
        event(10, new int[] {5, 6}, new long[] {3, 9});
        event(30, new int[] {6}, new long[] {1});
        session.publish();
        assertEquals(2, series.getCount());
        assertEquals(10, series.getTime(0));
        assertEquals(3, series.getElement(0, 0));
        assertEquals(7, series.getElement(0, 1));
    }

    @Test
    void columnScannerReadsOptions33To35() {
        ColumnScanner series = new ColumnScanner(session);
        event(40, new int[] {33, 34, 35}, new long[] {4, 11, 12});
        event(50, new int[] {34}, new long[] {99});
        session.publish();
        assertEquals(1, series.getCount());
        assertArrayEquals(new long[] {11, 12}, row(series, 0));
        assertEquals(4, series.getWidth());
    }

    @Test
    void tripleRecordMergerReadsOptions47To49() {
        TripleRecordMerger series = new TripleRecordMerger(session);
        event(5, new int[] {47, 48, 49}, new long[] {1, 2, 3});
        session.publish();
        assertArrayEquals(new long[] {1, 2, 3}, row(series, 0));
    }

    @Test
    void flaggedRecordMergerMergesItemsAndValues() {
        FlaggedRecordMerger series = new FlaggedRecordMerger(session);
        session.addItem(new Item(1, 10, true));
        event(20, new int[] {12, 11}, new long[] {8, 6});
        session.addItem(new Item(1, 30, false));
        session.publish();
        assertEquals(3, series.getCount());
        assertArrayEquals(new long[] {0, 0, 1}, row(series, 0));
        assertArrayEquals(new long[] {8, 6, 0}, row(series, 1));
        assertArrayEquals(new long[] {8, 6, -1}, row(series, 2));
    }

    @Test
    void recordMergerReportsEachStartStopPairWithItsValue() {
        RecordMerger series = new RecordMerger(session);
        session.addItem(new ValuedItem(1, 100, true, 4, 0));
        session.addItem(new ValuedItem(1, 250, false, 0, 9));
        event(250, new int[] {11}, new long[] {42});
        session.publish();
        assertEquals(1, series.getCount());
        assertArrayEquals(new long[] {250, 150, 42, 9, 4}, row(series, 0));
    }

    @Test
    void mergeCollectorSumsOptions2To9() {
        MergeCollector series = new MergeCollector(session);
        event(10, new int[] {2, 3, 4, 5, 6, 7, 8, 9}, new long[] {1, 2, 3, 4, 10, 20, 30, 40});
        session.addItem(new Item(1, 20, false));
        session.publish();
        assertEquals(2, series.getCount());
        // the totals of options 5 to 2, in that order
        assertArrayEquals(new long[] {100, 4, 3, 2, 1, 0}, row(series, 0));
        assertArrayEquals(new long[] {100, 4, 3, 2, 1, -1}, row(series, 1));
        assertEquals(10, series.getTotalSum());
    }
}
