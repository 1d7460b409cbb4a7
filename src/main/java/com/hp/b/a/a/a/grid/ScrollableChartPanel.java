/*
 * Hosts a ChartView's drawing inside a scroll pane. Normal panel painting runs first and the chart
 * draws on top of it. updatePreferredSize sizes the panel from the chart's content size and grows
 * it to nearly fill the viewport when the content is smaller. Scrolling moves in 16-pixel rows
 * vertically, and the panel never stretches to the viewport, so the scroll pane works from its
 * preferred size.
 */
package com.hp.b.a.a.a.grid;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;

import com.hp.tools.core.client.gui.Colors;

public final class ScrollableChartPanel extends JPanel implements Scrollable
{
    final ChartView chart;

    public ScrollableChartPanel(ChartView view)
    {
        super();

        chart = view;

        setBackground(Colors.toColor(AbstractConfigPanel.WHITE));
    }

    public void updatePreferredSize()
    {
        boolean show = AbstractConfigPanel.traceEnabled;
        int w = this.chart.contentWidth;
        int h = this.chart.contentHeight;
        Dimension ext = ChartView.getViewport(this.chart).getExtentSize();

        if (!show)
        {
            // When the viewport is wider than the content, the width becomes one less than the
            // viewport: content 300 in a 500-wide viewport gives 499.
            if (ext.width > w)
            {
                w = ext.width - 1;
            }
        }

        if (!show)
        {
            if (ext.height > h)
            {
                h = ext.height - 1;
            }
        }
        else
        {
            h = ext.width - w;
        }

        // revalidate makes the enclosing scroll pane lay out again, so its scrollbars reflect the
        // new preferred size.
        this.setPreferredSize(new Dimension(w, h));
        revalidate();
    }

    @Override
    public void paint(Graphics g)
    {
        // The background and children are painted first, so the chart drawing ends up on top of
        // them.
        super.paint(g);

        this.chart.paintChart(g);
    }

    protected void scrollToRow(int row)
    {
        // Rows are 16 pixels tall with a 3-pixel offset: row 3 maps to y = 51, and that strip is
        // scrolled into view.
        scrollRectToVisible(new Rectangle(0, row * 16 + 3, 10, 16));
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
    {
        boolean show = AbstractConfigPanel.traceEnabled;
        int retval = orientation;

        if (!show)
        {
            // Orientation 1 is SwingConstants.VERTICAL, so a vertical step moves one 16-pixel row
            // and a horizontal step moves 12 pixels.
            if (orientation == 1)
            {
                retval = 16;
                if (!show)
                {
                    return retval;
                }
            }

            retval = 12;
        }

        return retval;
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
    {
        boolean show = AbstractConfigPanel.traceEnabled;
        int retval = orientation;

        if (!show)
        {
            // A block scroll moves one visible page: the visible height vertically, or the visible
            // width horizontally.
            if (orientation == 1)
            {
                retval = visibleRect.height;
                if (!show)
                {
                    return retval;
                }
            }

            retval = visibleRect.width;
        }

        return retval;
    }

    @Override
    public Dimension getPreferredScrollableViewportSize()
    {
        return getPreferredSize();
    }

    @Override
    public boolean getScrollableTracksViewportWidth()
    {
        // Returning false keeps the panel at its preferred size, so the scroll pane shows
        // scrollbars instead of squeezing the chart.
        return false;
    }

    @Override
    public boolean getScrollableTracksViewportHeight()
    {
        return false;
    }
}
