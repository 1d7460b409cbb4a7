package com.hp.b.a.a.a.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;

import javax.swing.JCheckBox;

import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;

import com.hp.analysis.engine.tasks.Event;
import com.hp.b.a.stats.TripleRecordMerger;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.collections.Messages;
import org.junit.jupiter.api.Test;

/** The JFreeChart of three values: the visible points, and a legend check box per series. */
class ExtendedProcessorJobsTest {
    @Test
    void chartsTheVisiblePointsAndTheLegendTogglesSeries() {
        Messages.setLocale(Locale.getDefault());
        ProtocolContext session = new ProtocolContext();
        String[] names = { "young", "old", "perm" };
        ExtendedProcessor chart = new ExtendedProcessor(new TripleRecordMerger(session), "spaces", names, names, 9, false);
        Charts.show(chart);
        for (int i = 1; i <= 5; i++)
            session.addEvent(new Event(session.getAllocator(), i * 1000, new int[] { 47, 48, 49 },
                    new long[] { i, 2 * i, 3 * i }));
        session.publish();
        Charts.tick(chart, 5000);
        XYDataset data = ExtendedProcessor.getPlot(chart).getDataset();
        assertEquals(5, data.getItemCount(2));
        assertEquals(15.0, data.getYValue(2, 4), 0.0);

        JCheckBox old = ExtendedProcessor.getCheckBoxes(chart)[1];
        assertTrue(chart.createPanel().isAncestorOf(old));
        XYPlot plot = ExtendedProcessor.getPlot(chart);
        old.doClick();
        assertFalse(plot.getRenderer().isSeriesVisible(1));
        assertTrue(plot.getRenderer().isSeriesVisible(0));
        old.doClick();
        assertTrue(plot.getRenderer().isSeriesVisible(1));
    }
}
