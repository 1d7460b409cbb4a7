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
    private boolean running;

    public ItemComboModel() {
        setPreferredSize(new Dimension(16, 16));
    }

    /** Start spinning. */
    public void start() {
        running = true;
        timer.start();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        if (running) {
            timer.start();
        }
    }

    @Override
    public void removeNotify() {
        timer.stop();
        super.removeNotify();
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
