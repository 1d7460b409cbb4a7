package com.hp.widgets.markers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.hp.collections.Messages;

class MarkerBarPanelTest {
    @Test
    void modelChangeRepaintsTheBarWithBothMarkers() {
        Messages.setLocale(Locale.getDefault());
        ValueModel model = new ValueModel();
        int[] changes = { 0 };
        model.addChangeListener(() -> changes[0]++);
        MarkerBarPanel panel = new MarkerBarPanel(model, "Heap");
        panel.setSize(220, 60);

        assertTrue(model.setTotal(200));
        assertTrue(model.setFirstValue(100));
        model.setSecondValue(50);
        model.setThirdValue(150);
        model.updateFractions();
        assertEquals(1, changes[0]);

        BufferedImage image = new BufferedImage(220, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        panel.paintComponent(g);
        g.dispose();

        // the first marker sits at half of the 198-pixel bar, its arrow just above the bar
        int firstX = 10 + 99;
        assertEquals(MarkerBarPanel.darkRed.getRGB(), image.getRGB(firstX + 1, 24));
        int thirdX = 10 + (int) (198 * 0.75);
        assertEquals(MarkerBarPanel.darkGreen.getRGB(), image.getRGB(thirdX + 1, 24));
        // filled part of the bar up to the second value
        assertEquals(MarkerBarPanel.brightGreen.getRGB(), image.getRGB(20, 40));
    }
}
