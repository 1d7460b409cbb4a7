package com.hp.b.a.a.a.grid;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The plot of a {@link MinMaxRuler}: the rate of its collector over the visible time.
 */
class MinMaxRulerPanel extends JPanel {
    static final Color RATE = new Color(0x3366bb);

    final MinMaxRuler owner;

    MinMaxRulerPanel(MinMaxRuler ruler) {
        owner = ruler;
        setBackground(Color.WHITE);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        owner.paintPlot(g, getWidth(), getHeight());
        owner.paintSeries(g, MinMaxRuler.modelOf(owner), 1, RATE, true);
    }

    /** The legend of the plot. */
    void addControls(JPanel panel) {
        owner.createLegendItemWithTip(panel, RATE, owner.keys[0], owner.values[0]);
    }
}
