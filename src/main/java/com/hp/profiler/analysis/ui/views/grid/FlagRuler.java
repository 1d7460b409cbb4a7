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
import com.hp.b.a.stats.RecordMerger;

/**
 * The collections of a session over the visible time: a bar for each, as high as it lasted,
 * at the time it ended; where the session's records carry them (stateful), the values
 * before and after each collection as lines.
 */
public final class FlagRuler extends ChartBase {
    static final Color BAR = new Color(0x3366bb);
    static final Color[] VALUES = { new Color(0xcc3333), new Color(0x339933) };

    private final RecordMerger model;
    private final boolean stateful;
    private final JPanel plot = new Plot();
    private long maxValue;

    public FlagRuler(RecordMerger merger, String caption, String[] keys, String[] names, boolean stateful) {
        super(caption, keys, names, 0);
        model = merger;
        this.stateful = stateful;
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
        createLegendItem(panel, BAR, keys[0]);
        for (int i = 0; stateful && i < VALUES.length; i++)
            createLegendItem(panel, VALUES[i], keys[Math.min(i + 2, keys.length - 1)]);
        return panel;
    }

    /** Rescales to the longest collection (and the largest value) of the visible rows, when it changed. */
    @Override
    protected void updateRange() {
        long max = 0;
        for (int row = startIndex; row < endIndex; row++) {
            max = Math.max(max, model.getElement(1, row));
            if (stateful)
                max = Math.max(max, Math.max(model.getElement(3, row), model.getElement(4, row)));
        }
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
            int bottom = valueToY(0L);
            g.setColor(BAR);
            for (int i = startIndex; i < endIndex; i++) {
                int top = valueToY(model.getElement(1, i));
                g.fillRect(timeToPixel(model.getTime(i)) - 1, top, 3, Math.max(bottom - top, 1));
            }
            for (int i = 0; stateful && i < VALUES.length; i++)
                paintSeries(g, model, 3 + i, VALUES[i], false);
        }
    }
}
