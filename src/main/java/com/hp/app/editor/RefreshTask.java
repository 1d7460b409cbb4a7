/*
 * TimerTask that, each time the timer runs it, turns off the ResultsPanel's editing state.
 */
package com.hp.app.editor;

import java.util.TimerTask;

class RefreshTask extends TimerTask
{
  final ResultsPanel panel;

  RefreshTask(ResultsPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void run()
  {
    ResultsPanel.setEditing(panel,false);
  }
}
