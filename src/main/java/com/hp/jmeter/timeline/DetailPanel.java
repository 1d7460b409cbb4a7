package com.hp.jmeter.timeline;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The legend of a timeline: a swatch of each color of its time breakdowns
 * with the part of the time it stands for.
 */
final class DetailPanel extends JPanel {
    DetailPanel(TimelineGraph graph, ValueBuffer breakdown) {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
        if (breakdown == null)
            return;
        for (int i = 0; i < breakdown.size(); i++) {
            add(new JLabel(breakdown.getLabel(i), new Swatch(ColorCache.colorFor(breakdown.getKey(i))), JLabel.LEFT));
            add(Box.createVerticalStrut(2));
        }
    }

    private static final class Swatch implements Icon {
        private final Color color;

        Swatch(Color color) {
            this.color = color;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(color);
            g.fillRect(x, y, 12, 12);
        }

        @Override
        public int getIconWidth() {
            return 12;
        }

        @Override
        public int getIconHeight() {
            return 12;
        }
    }
}
