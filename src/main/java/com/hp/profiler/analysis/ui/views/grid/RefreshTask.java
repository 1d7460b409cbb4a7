package com.hp.profiler.analysis.ui.views.grid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.hp.b.a.a.a.grid.ChartBase;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.BaseSeries;
import com.hp.b.a.stats.SampleCollector;

/**
 * One value a session samples, over the visible time, filled down to the axis; its legend
 * names the value and its unit (the suffix).
 */
public class RefreshTask extends ChartBase {
    static final Color FILLED = new Color(0x99bbee);

    private final SampleCollector model;
    private final String suffix;
    private final JPanel plot = new Plot();
    private long maxValue;

    public RefreshTask(SampleCollector collector, String caption, String[] keys, String[] names, int unit,
            String suffix) {
        super(caption, keys, names, unit);
        model = collector;
        this.suffix = suffix;
        body.add(plot, BorderLayout.CENTER);
        model.addListener(this);
    }

    @Override
    public BaseListModel getModel() {
        return model;
    }

    @Override
    protected BaseSeries getDataSource() {
        return model;
    }

    @Override
    public JComponent createPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        createLegendItem(panel, FILLED, suffix == null || suffix.isEmpty() ? keys[0] : keys[0] + " (" + suffix + ")");
        return panel;
    }

    /** Rescales to the largest value of the visible rows, when it changed. */
    @Override
    protected void updateRange() {
        long max = 0;
        for (int row = startIndex; row < endIndex; row++)
            max = Math.max(max, model.getElement(0, row));
        if (max != maxValue)
            setLimits(0L, max);
        maxValue = max;
    }

    private final class Plot extends JPanel {
        Plot() {
            setBackground(Color.WHITE);
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            paintPlot(g, getWidth(), getHeight());
            paintSeries(g, model, 0, FILLED, true);
        }
    }
}
