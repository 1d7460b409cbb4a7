package com.hp.selection;

import com.hp.base.app.gui.swing.Colors;
import com.hp.base.app.gui.swing.items.model.ItemTable;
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
      setBackground(Colors.fromRgb(new Integer(16777215)));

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
