package com.hp.b.a.a.a.grid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

import com.hp.b.a.stats.Operation;

/**
 * A value chart over the visible part of a live series: a value axis (its ticks
 * and its label turned upright) beside the plot that a subclass adds to
 * {@link #body}, and the time labels under the plot. The axis follows the range
 * the subclass sets with {@link #setLimits} as data arrives.
 */
public abstract class ChartBase extends AbstractTimeSeriesPanel {
    /** Space above and below the plotted values, in pixels. */
    private static final int MARGIN = 6;

    protected final Container body;
    /** False when what is plotted must be drawn again. */
    protected boolean valid;
    /** The height of the plot, in pixels. */
    protected int height;

    private final int unit;
    private final JPanel chart;
    private final TickPanel axis;
    private final AxisRange range = new AxisRange();
    private long divisor = 1;

    protected ChartBase(String caption, String[] keys, String[] names, int unit) {
        super(caption, keys, names);
        this.unit = unit;
        body = new JPanel(new BorderLayout());
        axis = new TickPanel(this);
        RotatedLabel rotated = new RotatedLabel(this);
        rotated.setPreferredSize(new Dimension(24, 0));
        JPanel side = new JPanel();
        side.setLayout(new BoxLayout(side, BoxLayout.X_AXIS));
        side.add(rotated);
        side.add(axis);
        CanvasPanel times = new CanvasPanel(this);
        times.setPreferredSize(new Dimension(0, 30));
        chart = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.gridx = 0;
        c.gridy = 0;
        c.weighty = 1;
        chart.add(side, c);
        c.gridx = 1;
        c.weightx = 1;
        chart.add(body, c);
        c.gridy = 1;
        c.weighty = 0;
        chart.add(times, c);
        chart.setPreferredSize(getPreferredSize());
        setLimits(0L, 0L);
    }

    @Override
    protected JComponent createBody() {
        return chart;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(600, 250);
    }

    /** True while the chart is shown: it is drawn again as data arrives. */
    @Override
    public boolean isActive() {
        return active;
    }

    /** Stops listening to the series, lets it go and takes the chart off the view. */
    @Override
    public void dispose() {
        getDataSource().removeListener(this);
        getDataSource().release();
        updateView();
    }

    /** Rescales and draws the plot again while the chart is shown and has rows. */
    @Override
    public void repaintIfVisible() {
        if (startIndex < endIndex && isActive()) {
            updateRange();
            valid = false;
            body.repaint();
        }
    }

    /** Finds the range of the values shown and rescales: the subclass's work. */
    protected void updateRange() {
    }

    /** Reads again the labels that settings give the chart. */
    public void refreshLabels() {
    }

    @Override
    protected void onUpdate() {
        refreshLabels();
    }

    @Override
    protected void onReset() {
        if (startIndex < endIndex)
            updateRange();
        valid = false;
    }

    /**
     * Sets the range of the value axis to hold min..max, with a tick step of 1, 2 or 5
     * times a power of ten (of the axis unit), about five ticks high.
     */
    protected void setLimits(long min, long max) {
        divisor = unit == 1 && max >= 1024 ? 1024 : 1;
        long span = Math.max((max - min) / divisor, 1);
        long step = 1;
        for (long power = 1; step * 5 < span; power *= 10)
            for (int factor : new int[] { 1, 2, 5 })
                if ((step = factor * power) * 5 >= span)
                    break;
        step *= divisor;
        range.min = min;
        range.step = step;
        range.max = min + (max - min + step - 1) / step * step;
        if (range.max == min)
            range.max = min + step;
        valid = false;
        chart.repaint();
    }

    /** A scale of a fixed range min..max in the given number of levels. */
    protected void setScale(long min, int max, int levels) {
        range.min = min;
        range.max = max;
        range.step = Math.max(1, (max - min) / Math.max(levels, 1));
        divisor = 1;
        valid = false;
        chart.repaint();
    }

    /** Shows a toggle control in the state of its option. */
    protected void updateToggle(JComponent toggle, boolean on) {
        if (toggle instanceof AbstractButton)
            ((AbstractButton) toggle).setSelected(on);
    }

    /** The y pixel of a value in the plot. */
    protected int valueToY(long value) {
        int plot = Math.max(height - 2 * MARGIN, 1);
        double share = range.max == range.min ? 0 : (double) (value - range.min) / (range.max - range.min);
        return MARGIN + plot - (int) Math.round(share * plot);
    }

    /**
     * Draws one series of the visible points: a line through them, filled down to
     * the axis where asked.
     */
    protected void paintSeries(Graphics g, Operation model, int series, Color color, boolean filled) {
        int x0 = -1;
        int y0 = 0;
        g.setColor(color);
        for (int i = startIndex; i < endIndex; i++) {
            int x = timeToPixel(model.getTime(i));
            int y = valueToY(model.getElement(series, i));
            if (filled)
                g.fillRect(x0 < 0 ? x : x0, y, Math.max(x - (x0 < 0 ? x : x0), 1), valueToY(range.min) - y);
            else if (x0 >= 0)
                g.drawLine(x0, y0, x, y);
            x0 = x;
            y0 = y;
        }
    }

    /** Paints the grid of the plot, sized to the panel in {@link #body} that draws the series. */
    protected void paintPlot(Graphics g, int width, int plotHeight) {
        if (width != pixelWidth || plotHeight != height) {
            pixelWidth = width;
            this.plotHeight = height = plotHeight;
            valid = false;
        }
        paintGrid(g);
        g.setColor(Color.LIGHT_GRAY);
        for (long value = range.min; value <= range.max; value += range.step)
            g.drawLine(0, valueToY(value), width, valueToY(value));
        valid = true;
    }

    static String labelOf(ChartBase chart) {
        return chart.label;
    }

    static AxisRange rangeOf(ChartBase chart) {
        return chart.range;
    }

    static long divisorOf(ChartBase chart) {
        return chart.divisor;
    }

    static JComponent axisOf(ChartBase chart) {
        return chart.axis;
    }
}
