package com.hp.b.a.a.a.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import com.hp.app.core.collections.FormatProvider;

/** Lays out and paints a chart off screen, and feeds it ticks. */
final class Charts {
    private Charts() {
    }

    /** Marks the chart shown, as the project window does. */
    static void show(AbstractTimeSeriesPanel chart) {
        chart.init(true, null);
        chart.setFormatProvider(new FormatProvider());
    }

    static BufferedImage paint(JComponent chart, int width, int height) {
        chart.setSize(width, height);
        layOut(chart);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        chart.paint(g);
        g.dispose();
        return image;
    }

    private static void layOut(Component c) {
        if (c instanceof Container) {
            ((Container) c).doLayout();
            for (Component child : ((Container) c).getComponents())
                layOut(child);
        }
    }

    static int count(BufferedImage image, Color color) {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getRGB(x, y) == color.getRGB())
                    n++;
        return n;
    }

    /**
     * Enough ticks at the time for a chart to move to it (it moves once a window's worth
     * of ticks), each followed by a repaint, as the project window refreshes it.
     */
    static void tick(AbstractTimeSeriesPanel chart, long time) {
        for (int i = 0; i <= chart.defaultWindow; i++) {
            chart.onTick(time);
            chart.repaintIfVisible();
        }
    }
}
