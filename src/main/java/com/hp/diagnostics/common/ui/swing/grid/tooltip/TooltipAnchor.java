package com.hp.diagnostics.common.ui.swing.grid.tooltip;

import java.awt.Component;
import java.awt.Point;

/** Where a tooltip window opens: above the component (a chart's status bar). */
public class TooltipAnchor {
    private final Component component;

    public TooltipAnchor(Component component) {
        this.component = component;
    }

    public Component getComponent() {
        return component;
    }

    /** The screen point the window's lower left corner goes to. */
    Point getLocation() {
        return component.getLocationOnScreen();
    }
}
