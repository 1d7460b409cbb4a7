package com.hp.diagnostics.common.ui.swing.grid.tooltip;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/** Shows a tooltip over its anchor until it is clicked. */
public class TooltipWindow {
    private final TooltipAnchor anchor;
    private final SampleTooltip tooltip;

    public TooltipWindow(TooltipAnchor anchor, SampleTooltip tooltip) {
        this.anchor = anchor;
        this.tooltip = tooltip;
    }

    public void show() {
        if (!anchor.getComponent().isShowing())
            return;
        JWindow window = new JWindow(SwingUtilities.getWindowAncestor(anchor.getComponent()));
        window.getContentPane().add(tooltip);
        window.pack();
        Point corner = anchor.getLocation();
        window.setLocation(corner.x, corner.y - window.getHeight());
        tooltip.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                window.dispose();
            }
        });
        window.setVisible(true);
    }
}
