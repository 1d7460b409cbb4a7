package com.hp.b.a.a.a.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;

import com.hp.analysis.engine.tasks.Event;
import com.hp.analysis.engine.tasks.ValuedItem;
import com.hp.b.a.stats.ByteRateCollector;
import com.hp.b.a.stats.ColumnScanner;
import com.hp.b.a.stats.FlaggedRecordMerger;
import com.hp.b.a.stats.RecordMerger;
import com.hp.b.a.tasks.Item;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.collections.Messages;
import java.util.Locale;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each ruler draws its model's data and rescales its value axis as data arrives. */
class RulerJobsTest {
    private final ProtocolContext session = new ProtocolContext();
    private final String[] names = { "first", "second" };

    @BeforeAll
    static void messages() {
        Messages.setLocale(Locale.getDefault());
    }

    private void event(long time, int[] options, long[] values) {
        session.addEvent(new Event(session.getAllocator(), time, options, values));
    }

    /** A pause of the given length every second, from the time. */
    private long pauses(long time, int count, int pause) {
        for (int i = 0; i < count; i++, time += 1000) {
            session.addItem(new Item(1, time, true));
            session.addItem(new Item(1, time + pause, false));
        }
        session.publish();
        return time;
    }

    @Test
    void minMaxRulerDrawsTheRateAndRescales() {
        MinMaxRuler ruler = new MinMaxRuler(new ByteRateCollector(session), "pauses", names, names);
        Charts.show(ruler);
        long time = pauses(1000, 30, 100);
        Charts.tick(ruler, time);
        assertEquals(30, ruler.endIndex - ruler.startIndex);
        long max = ChartBase.rangeOf(ruler).max;
        assertTrue(max >= 10 && max < 20, "range " + max);
        assertTrue(Charts.count(Charts.paint((javax.swing.JComponent) ruler.body, 500, 200), MinMaxRulerPanel.RATE) > 1000);

        time = pauses(time, 30, 600);
        Charts.tick(ruler, time);
        max = ChartBase.rangeOf(ruler).max;
        assertTrue(max >= 60 && max < 100, "range " + max);
    }

    @Test
    void maxRulerFollowsTheValueItIsScaledByAndInverts() {
        MaxRuler ruler = new MaxRuler(new FlaggedRecordMerger(session), "heap", names, names);
        Charts.show(ruler);
        for (int i = 1; i <= 10; i++)
            event(i * 60000, new int[] { 12, 11 }, new long[] { 8 << 20, i << 20 });
        session.publish();
        Charts.tick(ruler, 600000);
        long max = ChartBase.rangeOf(ruler).max;
        assertTrue(max >= 10 << 20 && max < 16 << 20, "range " + max);
        assertEquals(1024, ChartBase.divisorOf(ruler));
        assertTrue(Charts.count(Charts.paint((javax.swing.JComponent) ruler.body, 500, 200), MaxRulerPanel.FILLED) > 1000);

        for (Object action : ruler.getActions())
            if (action instanceof InvertOption)
                ((InvertOption) action).actionPerformed(new ActionEvent(this, 0, null));
        max = ChartBase.rangeOf(ruler).max;
        assertTrue(max >= 8 << 20 && max < 10 << 20, "range " + max);
    }

    @Test
    void scaleRulerTakesItsLevelsFromTheScanner() {
        ScaleRuler ruler = new ScaleRuler(new ColumnScanner(session), "cpu", names, names);
        Charts.show(ruler);
        for (int i = 1; i <= 10; i++)
            event(i * 60000, new int[] { 33, 34, 35 }, new long[] { 4, 150, 50 });
        session.publish();
        Charts.tick(ruler, 600000);
        java.awt.image.BufferedImage image = Charts.paint((javax.swing.JComponent) ruler.body, 500, 200);
        assertEquals(400, ChartBase.rangeOf(ruler).max);
        assertTrue(Charts.count(image, ScaleRulerPanel.FIRST) > 1000);
        assertTrue(Charts.count(image, ScaleRulerPanel.SECOND) > 300);
    }

    @Test
    void timelineViewShowsDurationsInThousandsInMode6() {
        TimelineView view = new TimelineView(new RecordMerger(session), "requests", names, names, true, 6);
        Charts.show(view);
        for (int i = 1; i <= 10; i++) {
            session.addItem(new ValuedItem(1, i * 60000, true, 0, 0));
            session.addItem(new ValuedItem(1, i * 60000 + i * 400, false, 0, 0));
            event(i * 60000 + i * 400, new int[] { 11 }, new long[] { i });
        }
        session.publish();
        Charts.tick(view, 610000);
        assertEquals(10, view.endIndex - view.startIndex);
        assertEquals(4, ChartBase.rangeOf(view).max);
        assertTrue(Charts.count(Charts.paint((javax.swing.JComponent) view.body, 500, 200), OptionsPanel.BAR) > 100);
    }
}
