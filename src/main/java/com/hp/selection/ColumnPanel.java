/*
 * Table panel built with a white background that registers option names as columns on its
 * ColumnHost's table.
 */
package com.hp.selection;

import com.hp.tools.core.client.desktop.grid.model.ItemTable;
import com.hp.tools.core.client.gui.Colors;
import com.hp.widgets.markers.ProportionalTable;

import java.awt.Graphics;

final class ColumnPanel extends ProportionalTable
{
  final ColumnHost owner;

  public ColumnPanel(ColumnHost owner, ItemTable source, String[] options, double[] widths)
    {
      super(source, widths);

      int level = ModeSelector.checkLevel;

      this.owner = owner;

      // white background
      setBackground(Colors.toColor(new Integer(16777215)));

      // Adds every option when ModeSelector.checkLevel is 0; any other level stops after the first
      // option, and an empty options array adds none.
      for (int k = 0; k < options.length; k++)
        {
          ColumnHost.getTable(owner).addColumn(options[k]);
          if (level != 0)
            break;
        }
    }

  @Override
  public void paint(Graphics g)
    {
      super.paint(g);
    }
}
