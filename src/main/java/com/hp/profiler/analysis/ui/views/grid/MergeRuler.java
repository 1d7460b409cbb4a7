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
import com.hp.b.a.stats.MergeCollector;

/**
 * The heap of a session over the visible time: what its pools hold (their committed sizes,
 * stacked), the heap in use as a line, and a mark at the foot of each start (up) or end
 * (down) of a collection.
 */
public final class MergeRuler extends ChartBase {
    static final Color USED = new Color(0xcc3333);
    static final Color[] POOLS = { new Color(0x6baed6), new Color(0x9ecae1), new Color(0xc6dbef), new Color(0xdeebf7) };
    /** The collector's series of the pools, bottom up: old, eden, survivor, metaspace. */
    private static final int[] STACK = { 2, 4, 3, 1 };

    private final MergeCollector model;
    private final JPanel plot = new Plot();
    private long maxValue;

    public MergeRuler(MergeCollector collector, String caption, String[] keys, String[] names) {
        super(caption, keys, names, 1);
        model = collector;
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
        createLegendItem(panel, USED, keys[0]);
        for (int layer = 0; layer < STACK.length; layer++)
            createLegendItem(panel, POOLS[layer], keys[Math.min(layer + 1, keys.length - 1)]);
        return panel;
    }

    /** Rescales to the largest heap size or use of the visible rows, when it changed. */
    @Override
    protected void updateRange() {
        long max = 0;
        for (int row = startIndex; row < endIndex; row++)
            max = Math.max(max, Math.max(stacked(row, STACK.length), model.getElement(0, row)));
        if (max != maxValue)
            setLimits(0L, max);
        maxValue = max;
    }

    /** The committed sizes of the first pools of the stack, summed. */
    private long stacked(int row, int layers) {
        long sum = 0;
        for (int layer = 0; layer < layers; layer++)
            sum += model.getElement(STACK[layer], row);
        return sum;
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
            for (int layer = STACK.length; layer > 0; layer--) {
                g.setColor(POOLS[layer - 1]);
                for (int i = startIndex; i < endIndex; i++) {
                    int x = timeToPixel(model.getTime(i));
                    int next = i + 1 < endIndex ? timeToPixel(model.getTime(i + 1)) : x + 1;
                    int top = valueToY(stacked(i, layer));
                    g.fillRect(x, top, Math.max(next - x, 1), bottom - top);
                }
            }
            paintSeries(g, model, 0, USED, false);
            g.setColor(Color.BLACK);
            for (int i = startIndex; i < endIndex; i++) {
                long sign = model.getElement(5, i);
                if (sign != 0) {
                    int x = timeToPixel(model.getTime(i));
                    g.drawLine(x, getHeight() - 1, x, getHeight() - (sign > 0 ? 7 : 4));
                }
            }
        }
    }
}
