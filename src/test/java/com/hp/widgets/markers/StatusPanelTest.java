package com.hp.widgets.markers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class StatusPanelTest {
    @Test
    void timedMessageShowsThenGivesBackTheStatus() throws Exception {
        StatusPanel panel = new StatusPanel();
        JLabel label = StatusPanel.getStatusLabel(panel);
        panel.setStatus("ready");

        panel.showError("disk full");
        assertEquals("disk full", label.getText());
        assertEquals(Color.RED, label.getForeground());

        long deadline = System.currentTimeMillis() + 12000;
        while (!"ready".equals(label.getText()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertEquals("ready", label.getText());
    }
}
