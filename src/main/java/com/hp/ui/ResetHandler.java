/*
 * Callback that refreshes the MainWindow's content only when checks are enabled and a chart panel
 * exists, and always refreshes its title.
 */
package com.hp.ui;

import com.hp.ui.event.Callback;

class ResetHandler implements Callback
{
  final MainWindow owner;

  ResetHandler(MainWindow owner)
    {
      this.owner = owner;
    }

  @Override
  public void call()
    {
      if (!Settings.checksDisabled)
        {
          if (MainWindow.getChartPanel(owner) != null)
            owner.refresh();
        }

      MainWindow.refreshTitle(owner);
    }
}
