package com.hp.b.a.a.a.grid;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StackedXYAreaRenderer2;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.data.xy.DefaultTableXYDataset;
import org.jfree.data.xy.XYSeries;

import com.hp.app.model.core.plot.DecimatedXYPlot;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.BaseSeries;
import com.hp.b.a.stats.TripleRecordMerger;

/**
 * A JFreeChart chart of the three values of a {@link TripleRecordMerger} over the
 * visible time, with a check box per value that shows or hides its series.
 */
public final class ExtendedProcessor extends AbstractTimeSeriesPanel {
    private final TripleRecordMerger model;
    private final XYSeries[] series = new XYSeries[3];
    private final DefaultTableXYDataset dataset = new DefaultTableXYDataset();
    private final XYPlot plot;
    private final ChartPanel chartPanel;
    private final JCheckBox[] checkBoxes = new JCheckBox[3];
    private long unitDivisor = 1;

    public ExtendedProcessor(TripleRecordMerger merger, String caption, String[] keys, String[] names, int unit,
            boolean stacked) {
        super(caption, keys, names);
        model = merger;
        for (int i = 0; i < series.length; i++) {
            series[i] = new XYSeries(i < keys.length ? keys[i] : Integer.toString(i), true, false);
            dataset.addSeries(series[i]);
            checkBoxes[i] = new JCheckBox(series[i].getKey().toString(), true);
            checkBoxes[i].addActionListener(new LegendToggleListener(this));
        }
        plot = new DecimatedXYPlot(dataset, new DateAxis(), new NumberAxis(),
                stacked ? new StackedXYAreaRenderer2() : new StandardXYItemRenderer());
        JFreeChart chart = new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, plot, false);
        chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(getPreferredSize());
        model.addListener(this);
        readVisible();
    }

    /** Values are shown divided by the divisor. */
    public void setUnitDivisor(long divisor) {
        unitDivisor = Math.max(divisor, 1);
        readVisible();
    }

    /** A fixed value scale from 0 to the width; 0 lets the scale follow the values. */
    public void setUnitWidth(int width) {
        NumberAxis axis = (NumberAxis) plot.getRangeAxis();
        if (width > 0)
            axis.setRange(0, width);
        else
            axis.setAutoRange(true);
    }

    /** The number of ticks of a fixed value scale. */
    public void setLevels(int levels) {
        NumberAxis axis = (NumberAxis) plot.getRangeAxis();
        if (levels > 0 && !axis.isAutoRange())
            axis.setTickUnit(new NumberTickUnit(axis.getUpperBound() / levels));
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
    protected JComponent createBody() {
        return chartPanel;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(600, 300);
    }

    @Override
    public JComponent createPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        for (JCheckBox box : checkBoxes)
            panel.add(box);
        return panel;
    }

    @Override
    protected void onReset() {
        readVisible();
    }

    @Override
    public void repaintIfVisible() {
        updateVisibleRange();
        readVisible();
    }

    @Override
    public void dispose() {
        model.removeListener(this);
        model.release();
        updateView();
    }

    /** Puts the visible points into the chart's series and its time axis on the visible time. */
    private void readVisible() {
        // the series leave the dataset while they are filled: it forgets the times of the points
        // no longer shown, and it rescans the points once a series, not once a point
        dataset.removeAllSeries();
        for (XYSeries s : series)
            s.clear();
        for (int i = startIndex; i < endIndex; i++)
            for (int s = 0; s < series.length; s++)
                series[s].addOrUpdate(timeOffset + model.getTime(i), (double) model.getElement(s, i) / unitDivisor);
        for (XYSeries s : series)
            dataset.addSeries(s);
        if (startTime > 0)
            plot.getDomainAxis().setRange(timeOffset + startTime - windowSpan, timeOffset + startTime);
    }

    static JCheckBox[] getCheckBoxes(ExtendedProcessor processor) {
        return processor.checkBoxes;
    }

    static XYPlot getPlot(ExtendedProcessor processor) {
        return processor.plot;
    }
}
