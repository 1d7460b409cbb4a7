package com.hp.app.editor;

import java.util.List;

import javax.swing.JPanel;

import com.hp.ui.tree.CellValue;
import com.hp.ui.tree.PropertyItem;

/**
 * Keeps the details area of the counters view (under the four tables) to the
 * group shown: a value the user opened there goes once another group is shown.
 */
class ResultRemover implements Runnable
{
   final ResultsPanel panel;
   final PropertyItem item;

   ResultRemover(ResultsPanel panel, PropertyItem item)
   {
      this.panel = panel;
      this.item = item;
   }

   @Override
   public void run()
   {
      List pending = ResultsPanel.getPending(panel);
      if (!pending.isEmpty() && pending.get(0) != item) clear(panel);
   }

   /** Shows a value of the current group in the details area, in its own view. */
   static void show(ResultsPanel panel, CellValue value)
   {
      clear(panel);
      JPanel cards = ResultsPanel.getCardPanel(panel);
      cards.add(value.getComponent(), value.getName());
      ResultsPanel.getPending(panel).add(ResultsPanel.getCurrentResult(panel));
      ResultsPanel.getPending(panel).add(value);
      ResultsPanel.getCardLayout(panel).show(cards, value.getName());
      cards.revalidate();
   }

   private static void clear(ResultsPanel panel)
   {
      List pending = ResultsPanel.getPending(panel);
      for (int i = 1; i < pending.size(); i++) ((CellValue)pending.get(i)).release();
      pending.clear();
      ResultsPanel.getCardPanel(panel).removeAll();
      ResultsPanel.getCardPanel(panel).revalidate();
      ResultsPanel.getCardPanel(panel).repaint();
   }
}
