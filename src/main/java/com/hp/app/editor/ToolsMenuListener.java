package com.hp.app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the window between its two views: the counters (node, group and the
 * four tables) and the details (the five tabs of the node).
 */
class ToolsMenuListener implements ActionListener
{
   final MainWindow window;

   ToolsMenuListener(MainWindow window) { this.window = window; }

   @Override
   public void actionPerformed(ActionEvent event)
   {
      boolean tabs = MainWindow.writeHasTabs(window, !MainWindow.readHasTabs(window));
      ResultsPanel controller = MainWindow.getController(window);
      MainWindow.getCardLayout(window).show(MainWindow.getCardPanel(window),
         tabs ? controller.getDescription() : controller.getDisplayName());
      controller.setButtonVisible(!tabs);
      if (tabs) controller.updateStatus();
      else controller.refreshCurrentModel();
      window.refreshMenu();
   }
}
