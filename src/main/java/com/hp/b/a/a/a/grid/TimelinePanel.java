/*
 * Paints a scrolling timeline of stacked status bars, one row per item, from a shared SampleTable
 * model. paint keeps an off-screen image 40 pixels wider than the panel, and redraws it only when
 * the size, view rectangle or scroll distance demands. Otherwise it copies the existing image at a
 * shifted x offset. A redraw paints alternating row stripes, then grid lines, then bars. It
 * records the model's drawnTime, and the blit offset is measured from that time. The model's stale
 * flag is true while the buffer is current, so setting it false forces the next redraw.
 */
package com.hp.b.a.a.a.grid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.jfree.chart.plot.XYPlot;

import com.hp.b.a.tasks.RangeList;

class TimelinePanel extends JPanel {
    final SampleTable model;

    private BufferedImage bufferImage;

    private Graphics2D bufferGraphics;

    private Rectangle lastViewRect;

    public TimelinePanel(SampleTable sv) {
        model = sv;
        setBackground(SampleTable.getSelectionColor(sv));
    }

    @Override
    public synchronized void paint(Graphics g) {
        Rectangle rect = SampleTable.getViewport(model).getViewRect();
        Dimension pixelSize = getSize();

        // A new panel width or viewport height discards the buffer and sizes a new one, with 40
        // pixels of spare width for small scrolls.
        if (pixelSize.width != model.pixelWidth || rect.height != model.plotHeight) {
            model.pixelWidth = pixelSize.width;
            model.plotHeight = rect.height;
            bufferImage = (BufferedImage) createImage(model.pixelWidth + 40, rect.height);

            bufferGraphics = bufferImage.createGraphics();
            bufferGraphics.setBackground(SampleTable.getSelectionColor(model));
            model.stale = false;
        }
        if (lastViewRect == null || !rect.equals(lastViewRect))
            model.stale = false;
        // If view has change and image has been drawn in nearest region ,
        // then bitblt.
        // Otherwise, redraw.
        if (model.timeToPixel(model.drawnTime) - model.timeToPixel(model.viewTime) + 40 < 0)
            model.stale = false;
        Object[] rows = SampleTable.getRows(model);

        if (!model.stale) {
            bufferGraphics.clearRect(0, 0, model.pixelWidth, rect.height);
            bufferGraphics.setFont(AbstractConfigPanel.plainFont);
            // With no rows the method returns before the final drawImage, so nothing is copied to
            // the screen.
            if (rows.length == 0)
                return;
            Color oldColor = SampleTable.getLineColor(model);
            Color newColor;
            // alternate the row background colours
            for (int y = -(rect.y % 36); y < rect.height; y += 18) {
                if (oldColor.equals(SampleTable.getBackgroundColor(model))) {
                    newColor = SampleTable.getLineColor(model);
                } else {
                    newColor = SampleTable.getBackgroundColor(model);
                }
                bufferGraphics.setColor(newColor);
                bufferGraphics.fillRect(0, y, model.pixelWidth + 40, 18);
                oldColor = newColor;
            }

            drawGridLines(bufferGraphics, rect);
            drawBars(bufferGraphics, rect, rows);
            model.drawnTime = model.viewTime;
            lastViewRect = rect;
            model.stale = true;
        }
        // Shifts the image left by the pixel distance between the view time and the time it was
        // drawn at, so a buffered image can be reused after a small scroll.
        g.drawImage(bufferImage, rect.x - model.timeToPixel(model.viewTime) + model.timeToPixel(model.drawnTime), rect.y, this);
    }
    
    private void drawGridLines(Graphics g, Rectangle bounds) {
        if (model.gridVisible == false)
            return;
        Color oldColor = g.getColor();
        Graphics2D g2 = (Graphics2D) g;
        Stroke oldStroke = g2.getStroke();
        g2.setStroke(XYPlot.DEFAULT_GRIDLINE_STROKE);
        // Lines fall on whole multiples of the tick; for tick 1000, maxtime 12500 and windowSpan
        // 5000, lines run from 7000 to 13000.
        long tick = model.getTickStep(model.windowSpan);
        long maxtime = model.timeOffset + model.viewTime;
        long mintime = maxtime - model.windowSpan;
        mintime = (mintime / tick) * tick;
        maxtime = ((maxtime / tick) + 1) * tick;
        g.setColor(Color.GRAY);
        for (long i = mintime; i <= maxtime; i += tick) {
            // Times are absolute here, so timeOffset is removed again before converting to pixels.
            g.drawLine(model.timeToPixel(i-model.timeOffset), 0, model.timeToPixel(i-model.timeOffset), bounds.height);
        }
        g2.setStroke(oldStroke);
        g.setColor(oldColor);
    }
    
    /**
     * Draws a chart based on the data in the dataset
     * 
     * @param g
     *            graphics context
     */
    private void drawBars(Graphics g, Rectangle bounds, Object[] rows) {
        if (rows.length == 0)
            return;
        int nRows = rows.length;
        Color oldColor =  bufferGraphics.getColor();
        // Only visible rows are drawn; for bounds.y = 50 the first row is 2, and it starts at y =
        // 36 - 50 = -14.
        int firstrow = bounds.y/18;
        int y = firstrow * 18 - bounds.y;
        // Rounds up so that a partly visible last row is included, then clamps to the row count.
        int lastrow = (bounds.y + bounds.height + 18 - 1)/18;
        if (lastrow > nRows)
            lastrow = nRows;
        RangeList ranges = SampleTable.getModelOf(model).getRanges();
        for (int row = firstrow; row < lastrow; ++row, y += 18) {
            int testid = ((SortableItem) rows[row]).getValue();
            for(int column = model.startIndex;column < model.endIndex; ++column) {
                // The index found in bucket 0 is also used to read the values of buckets 1 and 2.
                int indexOfTestIdentifier =
                        SampleTable.getModelOf(model).getBucket(0,column).indexOf(testid);
                if (indexOfTestIdentifier < 0) {
                    continue;
                }
                long warnValue =
                        SampleTable.getModelOf(model).getBucket(0,column).getValues()[indexOfTestIdentifier];
                long errorValue =
                        SampleTable.getModelOf(model).getBucket(1,column).getValues()[indexOfTestIdentifier];
                long okValue =
                        SampleTable.getModelOf(model).getBucket(2,column).getValues()[indexOfTestIdentifier];
                long totaltime = warnValue + errorValue + okValue;
                if (warnValue == 0 && errorValue == 0 && okValue == 0) {
                    continue;
                }
                // Each bar stack is 13 pixels tall, drawn 3 pixels below the row top inside its
                // 18-pixel row.
                int totalheight = 13;
                int[] heights = new int[3];
                int sum = 0;
                heights[0] = scaleHeight(okValue, totaltime);
                // the rounding remainder is added to heights[fillIndex]
                int fillIndex = 0;
                heights[1] = scaleHeight(warnValue, totaltime);
                if (heights[fillIndex] < heights[1]) {
                    fillIndex = 1;
                }
                heights[2] = scaleHeight(errorValue, totaltime);
                if (heights[fillIndex] < heights[2]) {
                    fillIndex = 2;
                }
                for (int k = 0; k < 3; k++) {
                    sum += heights[k];
                }
                // The rounding shortfall goes to the tallest share; with three equal values each
                // scales to 4, the sum is 12, and the ok share becomes 5.
                heights[fillIndex] += totalheight - sum;
                long prevColumnPlannedFinish = (column > 0)
                    ? SampleTable.getModelOf(model).getTime(column - 1) 
                    : -1 ;
                long curColumnPlannedFinish =
                    SampleTable.getModelOf(model).getTime(column);
                // A column is skipped when its time span does not intersect the model's ranges,
                // but the first column is exempt.
                if (prevColumnPlannedFinish > 0
                        && !ranges.intersects(prevColumnPlannedFinish, curColumnPlannedFinish)) {
                    continue;
                }
                // The first column has no previous time, so its bar covers the 5000 time units
                // before its own time.
                long vstart = (prevColumnPlannedFinish < 0)
                        ? curColumnPlannedFinish - 5000 : prevColumnPlannedFinish;
                // The stack is drawn ok on top, then warn, then error below, each starting where
                // the one above ends.
                if (heights[0] > 0) {
                    bufferGraphics.setColor(SampleTable.getOkColor());
                    bufferGraphics.fillRect(model.timeToPixel(vstart), y + 3, model.timeToPixel(curColumnPlannedFinish) - model.timeToPixel(vstart), heights[0]);
                }
                if (heights[1] > 0) {
                    bufferGraphics.setColor(SampleTable.getWarnColor());
                    bufferGraphics.fillRect(model.timeToPixel(vstart), y + 3 + heights[0], model.timeToPixel(curColumnPlannedFinish) - model.timeToPixel(vstart), heights[1]);
                }
                if (heights[2] > 0) {
                    bufferGraphics.setColor(SampleTable.getErrorColor());
                    bufferGraphics.fillRect(model.timeToPixel(vstart), y + 3 + heights[0] + heights[1], model.timeToPixel(curColumnPlannedFinish) - model.timeToPixel(vstart), heights[2]);
                }
            } // for each column
        }
        bufferGraphics.setColor(oldColor);
    }

    private int scaleHeight(long value, long total) {
        // For example, 1 of 100 scales to 0.13 and becomes 1, while 99 of 100 truncates to 12.
        double scaled = (double) value / total * 13.0;
        // any positive share gets at least one pixel
        if (scaled > 0.0 && scaled < 1.0) {
            return 1;
        }
        return (int) scaled;
    }

    /**
     * Adds one clickable legend item per status (ok, warn, error), each with its colour and a
     * LegendEntry for its key.
     */
    public void addLegend(JPanel colorkeypanel) {
        model.createClickableLegendItem(colorkeypanel, SampleTable.getOkColor(), SampleTable.getOkKey(), new LegendEntry(model, SampleTable.getOkKey()));
        model.createClickableLegendItem(colorkeypanel, SampleTable.getWarnColor(), SampleTable.getWarnKey(), new LegendEntry(model, SampleTable.getWarnKey()));
        model.createClickableLegendItem(colorkeypanel, SampleTable.getErrorColor(), SampleTable.getErrorKey(), new LegendEntry(model, SampleTable.getErrorKey()));
    }
}
