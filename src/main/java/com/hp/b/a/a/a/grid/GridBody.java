package com.hp.b.a.a.a.grid;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;

/**
 * What the slot timeline scrolls: the slot names beside the rows of bars. It is as
 * wide as its viewport and as high as the rows need.
 */
class GridBody extends JPanel implements Scrollable {
    final SampleTable owner;

    GridBody(SampleTable table, Object unused) {
        owner = table;
    }

    /** Takes the height the rows need now, and shows them. */
    void repaintIfVisible() {
        revalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        return new Dimension(size.width, Math.max(owner.contentHeight, SampleTable.getViewport(owner).getHeight()));
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return owner.getPreferredSize();
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
        return 18;
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
        return visible.height;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        return false;
    }
}
