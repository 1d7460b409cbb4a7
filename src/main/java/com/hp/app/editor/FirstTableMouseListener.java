package com.hp.app.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.hp.ui.tree.CellValue;

/**
 * A click on a property of the first table shows its value in the details area.
 */
class FirstTableMouseListener extends MouseAdapter
{
   final ResultsPanel panel;

   FirstTableMouseListener(ResultsPanel panel) { this.panel = panel; }

   @Override
   public void mouseClicked(MouseEvent event)
   {
      int row = ResultsPanel.getFirstTable(panel).getSelectedRow();
      if (row >= 0) ResultRemover.show(panel, (CellValue)ResultsPanel.getFirstTable(panel).getValueAt(row, 1));
   }
}
