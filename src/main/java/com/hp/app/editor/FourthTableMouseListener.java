package com.hp.app.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.hp.ui.tree.CellValue;

/**
 * A click on a value of the fourth table shows it in the details area.
 */
class FourthTableMouseListener extends MouseAdapter
{
   final ResultsPanel panel;

   FourthTableMouseListener(ResultsPanel panel) { this.panel = panel; }

   @Override
   public void mouseClicked(MouseEvent event)
   {
      int row = ResultsPanel.getFourthTable(panel).getSelectedRow();
      if (row >= 0) ResultRemover.show(panel, (CellValue)ResultsPanel.getFourthTable(panel).getValueAt(row, 3));
   }
}
