package com.hp.app.editor;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * Filters the counter groups of the current node in a settings dialog; the
 * saved settings decide which of them the group list offers.
 */
class OpenFileAction extends AbstractAction implements Callback
{
   final MainWindow window;

   OpenFileAction(MainWindow window)
   {
      super(MainWindow.getSubtitle(), MainWindow.getSecondIcon());
      this.window = window;
   }

   @Override
   public void actionPerformed(ActionEvent event)
   {
      ResultGroup group = MainWindow.getController(window).currentModel();
      List items = group == null ? new ArrayList() : group.getItems();
      new SettingsDialog(window.getFrame(), new Settings(items), this).setVisible(true);
   }

   @Override
   public void accept(Settings settings)
   {
      ResultsPanel panel = MainWindow.getController(window);
      JComboBox groups = ResultsPanel.getGroupCombo(panel);
      groups.setModel(ResultsPanel.setComboModel(panel, new ItemComboModel(settings.getItems())));
      if (groups.getItemCount() > 0) groups.setSelectedIndex(0);
   }
}
