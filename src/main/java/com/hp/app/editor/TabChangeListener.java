/*
 * On a tab change, rereads the group combo's selection as the ResultsPanel's current result. If a
 * result is selected, it shows and updates it, refreshes the tabs and leaves editing mode.
 */
package com.hp.app.editor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.hp.ui.tree.PropertyItem;

class TabChangeListener implements ChangeListener
{
  final ResultsPanel panel;

  TabChangeListener(ResultsPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void stateChanged(ChangeEvent event)
  {
    boolean flag = ResultsPanel.skipChecks;

    ResultsPanel.setCurrentResult(panel,(PropertyItem)ResultsPanel.getGroupCombo(panel).getSelectedItem());

    if (!flag)
    {
      if (ResultsPanel.getCurrentResult(panel) != null)
      {
        ResultsPanel.showResultFor(panel,ResultsPanel.getCurrentResult(panel));
        ResultsPanel.updateResultFor(panel,ResultsPanel.getCurrentResult(panel));
        ResultsPanel.refreshTabs(panel);
        ResultsPanel.setEditing(panel,false);
      }
    }

    // The host's menu is refreshed even when no result is selected.
    ResultsPanel.getHost(panel).refreshMenu();
  }
}
