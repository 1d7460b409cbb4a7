package com.hp.widgets.markers;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * A small spinner showing that work is going on.
 */
public class ItemComboModel extends JComponent {
    private final Timer timer = new Timer(100, e -> step());
    private int angle;

    public ItemComboModel() {
        setPreferredSize(new Dimension(16, 16));
    }

    /** Start spinning. */
    public void start() {
        timer.start();
    }

    private void step() {
        angle = (angle + 30) % 360;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        int size = Math.min(getWidth(), getHeight()) - 2;
        g.setColor(getForeground());
        g.fillArc(1, 1, size, size, -angle, 90);
        g.drawOval(1, 1, size, size);
    }
}
