/*
 * Sends a PropertyItem to the handler that matches the ResultsPanel's selected top tab. The first
 * view goes to the first handler unless the panel is editing, the fourth view to the second
 * handler, the second view to the third and the third view to the fourth.
 */
package com.hp.app.editor;

import javax.swing.JComponent;

import com.hp.ui.tree.PropertyItem;

class TabUpdateTask implements Runnable
{
  final ResultsPanel panel;
  final PropertyItem item;

  TabUpdateTask(ResultsPanel panel,PropertyItem item)
  {
    this.panel = panel;
    this.item  = item;
  }

  @Override
  public void run()
  {
    boolean     flag    = ResultsPanel.skipChecks;
    JComponent  current = (JComponent)ResultsPanel.getTopTabs(panel).getSelectedComponent();
    // A tab must be selected, because current is dereferenced here.
    boolean     check   = current.equals(ResultsPanel.getFirstView(panel));

    if (!flag)
    {
      if (check)
      {
        // While the panel is editing, a first-view update is dropped: each later check compares
        // against another view, and none of them match.
        check = ResultsPanel.isEditing(panel);

        if (!flag)
        {
          if (!check)
          {
            ResultsPanel.getFirstHandler(panel).update(item);
            if (!flag) return;
          }

          check = current.equals(ResultsPanel.getFourthView(panel));
        }
      }

      else
      check = current.equals(ResultsPanel.getFourthView(panel));
    }

    if (!flag)
    {
      if (check)
      {
        ResultsPanel.getSecondHandler(panel).update(item);
        if (!flag) return;
      }

      // Reached only when the fourth-view check failed; a match here routes the item to the third
      // handler below.
      check = current.equals(ResultsPanel.getSecondView(panel));
    }


    if (!flag)
    {
      if (check)
      {
        ResultsPanel.getThirdHandler(panel).update(item);
        if (!flag) return;
      }

      check = current.equals(ResultsPanel.getThirdView(panel));
    }


    if (check) ResultsPanel.getFourthHandler(panel).update(item);
  }
}
