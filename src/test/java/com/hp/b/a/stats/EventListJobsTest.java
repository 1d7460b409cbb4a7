package com.hp.b.a.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.analyzer.model.tasks.Entry;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.tasks.Slot;
import com.hp.monitor.core.data.Record;
import com.hp.tools.analyzer.model.Bucket;
import com.hp.tools.analyzer.model.Measure;
import org.junit.jupiter.api.Test;

/** The event lists follow what the session adds, each reading only its item type. */
class EventListJobsTest {
    private final ProtocolContext session = new ProtocolContext();
    private int changes;

    @Test
    void countSeriesKeepsMeasures() {
        CountSeries list = new CountSeries(session);
        list.addListener(() -> changes++);
        session.addItem(new Measure(5, "gc", 3, 1.5));
        session.addItem(new Bucket(6, new Slot("main"), null, null));
        session.publish();
        assertEquals(1, list.getCount());
        assertEquals(1, changes);
        assertEquals(3, list.getValue(0));
        assertEquals("5 gc", list.getLabel(0));
    }

    @Test
    void timeSeriesListsBucketsNewestFirstAndTellsItsViews() {
        TimeSeries list = new TimeSeries(session);
        list.addListener(() -> changes++);
        session.addItem(new Bucket(10, new Slot("a"), null, null));
        session.addItem(new Bucket(30, new Slot("c"), null, null));
        session.addItem(new Bucket(20, new Slot("b"), null, null));
        session.publish();
        assertEquals(3, list.getCount());
        assertEquals("c", list.getDataSource(0).getName());
        assertEquals(10, list.getTime(2));
        assertEquals(1, changes);
    }

    @Test
    void historyModelKeepsOpenRecordsById() {
        HistoryModel list = new HistoryModel(session);
        session.addItem(new Record(1, true, 7, null, null, 0, 100, 400));
        session.addItem(new Record(2, true, 8, null, null, 0, 200, 300));
        session.addItem(new Record(3, true, 7, null, null, 5, 100, 900));
        session.addItem(new Record(4, false, 8, null, null, 0, 200, 300));
        session.publish();
        assertEquals(1, list.getCount());
        assertEquals(5, list.getItemCode(0));
        assertEquals(800, list.getItemDuration(0));
        list.release();
        session.addItem(new Record(5, true, 9, null, null, 0, 0, 1));
        session.publish();
        assertEquals(1, list.getCount());
    }

    @Test
    void timeScheduleAddsReplacesAndRemovesEntriesById() {
        TimeSchedule list = new TimeSchedule(session);
        session.addItem(new Entry(10, 1, null, null, 2, 0, false));
        session.addItem(new Entry(20, 2, null, null, 3, 0, false));
        session.addItem(new Entry(30, 1, null, null, 4, 0, false));
        session.addItem(new Entry(40, 2, null, null, 0, 0, true));
        session.publish();
        assertEquals(1, list.getCount());
        assertEquals(4, list.getRecordLevel(0));
        assertEquals(30, list.getRecordTime(0));
    }
}
