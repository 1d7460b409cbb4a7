/*
 * Draws XY datasets with per-series thinning. render sends each series, for each renderer pass,
 * through drawSeries into its own translucent offscreen image, then blends that image onto the
 * target at 70 percent opacity. drawSeries keeps only items within the domain axis range, found
 * with findIndex. It then draws an item only if its rounded pixel cell is still unmarked or lies
 * outside the pixel grid. The renderer state comes from one initialise call per dataset and is
 * shared by every series and pass.
 */
package com.hp.app.model.core.plot;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.SeriesRenderingOrder;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

/**
 * Decimated {@link XYPlot}.
 */
public class DecimatedXYPlot extends XYPlot {

    /**
     * Default constructor.
     */
    public DecimatedXYPlot() {
        this(null, null, null, null);
    }

    /**
     * Creates a plot with the given dataset, axes and renderer.
     *
     * @param dataset     the dataset.
     * @param domainAxis  the domain axis.
     * @param rangeAxis   the range axis.
     * @param renderer    the renderer.
     */
    public DecimatedXYPlot(XYDataset dataset, ValueAxis domainAxis,
                           ValueAxis rangeAxis, XYItemRenderer renderer) {
        super(dataset, domainAxis, rangeAxis, renderer);
    }

    @Override
    public boolean render(Graphics2D g2, Rectangle2D dataArea, int index, PlotRenderingInfo info,
                          CrosshairState crosshairState) {
        boolean foundData = false;
        XYDataset dataset = getDataset(index);
        if (!DatasetUtilities.isEmptyOrNull(dataset)) {
            foundData = true;
            ValueAxis xAxis = getDomainAxisForDataset(index);
            ValueAxis yAxis = getRangeAxisForDataset(index);
            XYItemRenderer renderer = getRenderer(index);
            // Datasets without their own renderer use the plot's primary renderer.
            if (renderer == null) {
                renderer = getRenderer();
            }
            XYItemRendererState state = renderer.initialise(
                g2, dataArea, this, dataset, info);
            int passCount = renderer.getPassCount();
            // Each series is drawn into its own translucent image and blended onto the plot.
            if (this.getSeriesRenderingOrder() == SeriesRenderingOrder.REVERSE) {
                // Series run from last to first here, so series 0 is blended last and ends up on
                // top.
                for (int pass = 0; pass < passCount; pass++) {
                    for (int series = dataset.getSeriesCount()-1; series >= 0; series--) {

                        // The image spans from the device origin to the far corner of the data
                        // area, so drawing it at (0,0) keeps the renderer's coordinates aligned; a
                        // data area at x 50 with width 400 gives an image 450 pixels wide.
                        BufferedImage image = g2.getDeviceConfiguration().createCompatibleImage(
                            (int) (dataArea.getX()+dataArea.getWidth()),
                            (int) (dataArea.getY()+dataArea.getHeight()),
                            Transparency.TRANSLUCENT);

                        Graphics2D g = image.createGraphics();
                        // Copying the hints lets antialiasing and similar settings match drawing
                        // straight onto g2.
                        g.setRenderingHints(g2.getRenderingHints());

                        drawSeries(
                            xAxis, yAxis, dataset, series, renderer, state, pass, g,
                            dataArea, info, crosshairState
                        );

                        g.dispose();

                        // Saving and restoring the composite limits the 0.7 alpha blend to this
                        // image, leaving later plot drawing unaffected.
                        Composite composite = g2.getComposite();
                        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f));
                        g2.drawImage(image, 0, 0, null);
                        g2.setComposite(composite);
                    }
                }

            }
            else {
                for (int pass = 0; pass < passCount; pass++) {
                    // In forward order series 0 is blended first and later series cover it.
                    for (int series = 0; series < dataset.getSeriesCount(); series++) {
                        BufferedImage image = g2.getDeviceConfiguration().createCompatibleImage(
                            (int) (dataArea.getX()+dataArea.getWidth()),
                            (int) (dataArea.getY()+dataArea.getHeight()),
                            Transparency.TRANSLUCENT);

                        Graphics2D g = image.createGraphics();
                        g.setRenderingHints(g2.getRenderingHints());

                        drawSeries(
                            xAxis, yAxis, dataset, series, renderer, state, pass, g,
                            dataArea, info, crosshairState
                        );

                        g.dispose();

                        Composite composite = g2.getComposite();
                        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f));
                        g2.drawImage(image, 0, 0, null);
                        g2.setComposite(composite);
                    }
                }
            }
        }
        // True whenever the dataset has data, even if no item fell inside the view.
        return foundData;
    }

    private void drawSeries(ValueAxis xAxis, ValueAxis yAxis, XYDataset dataset, int series,
                            XYItemRenderer renderer, XYItemRendererState state, int pass, Graphics2D g2,
                            Rectangle2D dataArea, PlotRenderingInfo info, CrosshairState crosshairState) {

        // To speed up system current viewport is calculated.
        int itemCount = dataset.getItemCount(series);
        // X values are copied on every call so Arrays.binarySearch can bound the visible range;
        // the search assumes x values ascend within the series.
        double[] xValues = new double[itemCount];
        for (int i = 0; i < itemCount; i++) {
            xValues[i] = dataset.getXValue(series, i);
        }

        // For x values {0,1,2,3,4} and axis bounds 1.5 to 3, startIndex is 2, the insertion point
        // of 1.5, and endIndex is 3, raised to 4 below, so items 2 and 3 are drawn.
        int startIndex = findIndex(xValues, xAxis.getLowerBound(), itemCount);
        int endIndex = findIndex(xValues, xAxis.getUpperBound(), itemCount);
        // The item just past the upper bound is also drawn, unless the end already equals the item
        // count.
        if (endIndex < itemCount) {
            endIndex++;
        }

        RectangleEdge xAxisLocation = getDomainAxisEdge();
        RectangleEdge yAxisLocation = getRangeAxisEdge();

        double x0 = xAxis.getUpperBound();
        double y0 = yAxis.getLowerBound();

        // The grid is sized from the Java2D positions of the upper x bound and lower y bound; ceil
        // plus one covers the edge pixel, so an edge at 400.3 gives 402 cells, indices 0 to 401.
        int width = (int) Math.ceil(xAxis.valueToJava2D(x0, dataArea, xAxisLocation))+1;
        int height = (int) Math.ceil(yAxis.valueToJava2D(y0, dataArea, yAxisLocation))+1;

        // Marks pixel cells that already hold a drawn item; outside the grid items are always drawn.
        boolean[][] matrix = new boolean[width][height];

        for (int i = startIndex; i < endIndex; i++) {

            double x = dataset.getXValue(series, i);
            double y = dataset.getYValue(series, i);

            double xx = xAxis.valueToJava2D(x, dataArea, xAxisLocation);
            double yy = yAxis.valueToJava2D(y, dataArea, yAxisLocation);

            // Rounding picks the cell: 10.4 maps to 10 and 10.6 to 11.
            int xx2D = (int) Math.round(xx);
            int yy2D = (int) Math.round(yy);

            boolean discard = true;

            // Items whose cell lies outside the grid on any side are drawn without marking, so
            // they are never thinned.
            if (xx2D < 0) {
                renderer.drawItem(g2, state, dataArea, info, this, xAxis, yAxis,
                                  dataset, series, i, crosshairState, pass
                );
                continue;
            }

            if (yy2D < 0) {
                renderer.drawItem(g2, state, dataArea, info, this, xAxis, yAxis,
                                  dataset, series, i, crosshairState, pass
                );
                continue;
            }

            if (xx2D >= width) {
                renderer.drawItem(g2, state, dataArea, info, this, xAxis, yAxis,
                                  dataset, series, i, crosshairState, pass
                );
                continue;
            }

            if (yy2D >= height) {
                renderer.drawItem(g2, state, dataArea, info, this, xAxis, yAxis,
                                  dataset, series, i, crosshairState, pass
                );
                continue;
            }

            // The matrix is new for each series and pass; the first item landing in a cell marks
            // it and is drawn, and later items in that cell are skipped.
            if (!matrix[xx2D][yy2D]) {
                matrix[xx2D][yy2D] = true;
                discard = false;
            }

            if (!discard) {

                renderer.drawItem(g2, state, dataArea, info, this, xAxis, yAxis, dataset, series, i, crosshairState, pass);

            }

        }
    }

    /**
     * Returns the index of key, or its insertion point when absent, clamped to 0..length; an empty
     * array gives 0.
     */
    private int findIndex(double[] xValues, double key, int length) {
        int index = Arrays.binarySearch(xValues, key);
        if (index < 0) {
            index = -index - 1;
        }
        index = Math.max(0, Math.min(index, length));
        return index;
    }
}
