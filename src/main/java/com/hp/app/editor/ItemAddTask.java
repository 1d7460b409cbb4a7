/*
 * Runnable that, when run, adds the given PropertyItem to the sample manager of the given
 * ResultsPanel.
 */
package com.hp.app.editor;

import com.hp.ui.tree.PropertyItem;

class ItemAddTask implements Runnable
{
  final ResultsPanel panel;
  final PropertyItem item;

  ItemAddTask(ResultsPanel panel,PropertyItem item)
  {
    this.panel = panel;
    this.item  = item;
  }

  @Override
  public void run()
  {
    ResultsPanel.getSampleManagerOf(panel).add(item);
  }
}
