package com.hp.b.a.a.a.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Locale;

import javax.swing.JCheckBox;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.DefaultTableXYDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import com.hp.analysis.engine.tasks.Event;
import com.hp.app.model.core.plot.DecimatedXYPlot;
import com.hp.b.a.stats.TripleRecordMerger;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.collections.Messages;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The JFreeChart of three values: the visible points, and a legend check box per series. */
class ExtendedProcessorJobsTest {
    private final ProtocolContext session = new ProtocolContext();
    private final String[] names = { "young", "old", "perm" };
    private ExtendedProcessor chart;

    @BeforeEach
    void show() {
        Messages.setLocale(Locale.getDefault());
        chart = new ExtendedProcessor(new TripleRecordMerger(session), "spaces", names, names, 9, false);
        Charts.show(chart);
    }

    private void event(long time, long value) {
        session.addEvent(new Event(session.getAllocator(), time, new int[] { 47, 48, 49 },
                new long[] { value, 2 * value, 3 * value }));
        session.publish();
    }

    @Test
    void chartsTheVisiblePointsAndTheLegendTogglesSeries() {
        for (int i = 1; i <= 5; i++)
            event(i * 1000, i);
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

    @Test
    void aRefreshRescansOnlyTheShownPointsAFewTimes() {
        for (int minute = 1; minute <= 40; minute++) {
            event(minute * 60000, minute);
            Charts.tick(chart, minute * 60000);
        }
        XYDataset data = ExtendedProcessor.getPlot(chart).getDataset();
        int[] notices = new int[1];
        ((DefaultTableXYDataset) data).addChangeListener(event -> notices[0]++);
        chart.repaintIfVisible();
        assertTrue(notices[0] <= 4, notices[0] + " notices");
        // the points of the 20 minutes shown, none of those gone, the last the latest
        assertEquals(chart.endIndex - chart.startIndex, data.getItemCount(0));
        assertEquals(40.0, data.getYValue(0, data.getItemCount(0) - 1), 0.0);
    }

    @Test
    void pointsOnRowsOfTheirOwnAreAllDrawnOnATallPlot() {
        // 500 points, 5 to a column of pixels but each on a row of its own
        XYSeries rising = new XYSeries("rising");
        for (int i = 0; i < 500; i++)
            rising.add(i, i);
        int[] drawn = new int[1];
        StandardXYItemRenderer counter = new StandardXYItemRenderer() {
            @Override
            public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea,
                    PlotRenderingInfo info, XYPlot plot, ValueAxis domainAxis,
                    ValueAxis rangeAxis, XYDataset dataset, int series, int item,
                    CrosshairState crosshairState, int pass) {
                drawn[0]++;
            }
        };
        NumberAxis x = new NumberAxis();
        NumberAxis y = new NumberAxis();
        x.setRange(0, 499);
        y.setRange(0, 499);
        JFreeChart tall = new JFreeChart(new DecimatedXYPlot(new XYSeriesCollection(rising), x, y, counter));
        BufferedImage image = new BufferedImage(140, 1200, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        tall.draw(g, new Rectangle2D.Double(0, 0, 140, 1200));
        g.dispose();
        assertEquals(500, drawn[0]);
    }
}
