package com.hp.app.editor.tables;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * The cross that closes a tab; it knows where it was last drawn.
 */
class TabCloseIcon implements Icon
{
  private static final int SIZE = 8;
  private final Rectangle bounds = new Rectangle();

  @Override
  public void paintIcon(Component c,Graphics g,int x,int y)
  {
    bounds.setBounds(x,y,SIZE,SIZE);
    g.setColor(c.getForeground());
    g.drawLine(x,y,x + SIZE - 1,y + SIZE - 1);
    g.drawLine(x + SIZE - 1,y,x,y + SIZE - 1);
  }
  @Override
  public int getIconWidth() { return SIZE; }
  @Override
  public int getIconHeight() { return SIZE; }
  Rectangle getBounds() { return bounds; }
}
