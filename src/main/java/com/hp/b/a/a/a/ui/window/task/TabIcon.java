package com.hp.b.a.a.a.ui.window.task;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * The close box of a closable tab. It remembers where it was painted last, so
 * that a click there closes the tab.
 */
class TabIcon implements Icon {
    private static final int SIZE = 10;

    private final Rectangle closeBounds = new Rectangle();

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        closeBounds.setBounds(x, y, SIZE, SIZE);
        g.setColor(Color.GRAY);
        g.drawRect(x, y, SIZE - 1, SIZE - 1);
        g.drawLine(x + 2, y + 2, x + SIZE - 3, y + SIZE - 3);
        g.drawLine(x + SIZE - 3, y + 2, x + 2, y + SIZE - 3);
    }

    @Override
    public int getIconWidth() {
        return SIZE;
    }

    @Override
    public int getIconHeight() {
        return SIZE;
    }

    Rectangle getCloseBounds() {
        return closeBounds;
    }
}
