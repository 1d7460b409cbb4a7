/*
 * Reacts to a new choice in the ResultsPanel's group combo. It stores the choice as the current
 * result, shows and updates it, refreshes the tabs, selects the first tab and leaves editing mode.
 * It then asks the panel's engine to process the current item's key together with the result's
 * key.
 */
package com.hp.app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.hp.ui.tree.PropertyItem;

class ProfileChangeListener implements ActionListener
{
  final ResultsPanel panel;

  ProfileChangeListener(ResultsPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    boolean flag = ResultsPanel.skipChecks;

    ResultsPanel.setCurrentResult(panel,(PropertyItem)ResultsPanel.getGroupCombo(panel).getSelectedItem());

    // When ResultsPanel.skipChecks is false, a null selection, a missing engine or an empty result
    // each end the handler before process is called.
    if (!flag)
    {
      if (ResultsPanel.getCurrentResult(panel) == null)
      return;

      ResultsPanel.showResultFor(panel,ResultsPanel.getCurrentResult(panel));
      ResultsPanel.updateResultFor(panel,ResultsPanel.getCurrentResult(panel));
      ResultsPanel.refreshTabs(panel);
      ResultsPanel.getTopTabs(panel).setSelectedIndex(ResultsPanel.getTopTabs(panel).indexOfTab(ResultsPanel.getFirstTabTitle()));

      ResultsPanel.setEditing(panel,false);
    }

    if (!flag)
    if (ResultsPanel.getEngine(panel) == null)
    return;

    if (!flag)
    if (ResultsPanel.getCurrentResult(panel).isEmpty())
    return;

    ResultsPanel.getEngine(panel).process(ResultsPanel.getCurrentItem(panel).getKey(),ResultsPanel.getCurrentResult(panel).getKey());
  }
}
