package com.hp.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out a bar of two parts side by side: the first part takes the given
 * fraction of the width (0 to 1), the second the rest.
 */
class BarLayout implements LayoutManager {
    private final double fraction;

    BarLayout(double fraction) {
        this.fraction = Math.max(0.0, Math.min(1.0, fraction));
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        int width = 0;
        int height = 0;
        for (Component part : parent.getComponents()) {
            Dimension size = part.getPreferredSize();
            width += size.width;
            height = Math.max(height, size.height);
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int width = parent.getWidth() - insets.left - insets.right;
        int height = parent.getHeight() - insets.top - insets.bottom;
        int x = insets.left;
        Component[] parts = parent.getComponents();
        for (int i = 0; i < parts.length; i++) {
            int partWidth = i == 0 ? (int) Math.round(width * fraction) : i == 1 ? width - (x - insets.left) : 0;
            parts[i].setBounds(x, insets.top, partWidth, height);
            x += partWidth;
        }
    }
}
