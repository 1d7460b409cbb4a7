/*
 * Task whose execute hands the run of the HistoryPanel's current navigator to the Swing event
 * thread through invokeLater, returning immediately.
 */
package com.hp.app.editor.tables;

import javax.swing.SwingUtilities;

import com.hp.collections.Task;

class HistoryRefreshListener implements Task
{
  final HistoryPanel owner;

  HistoryRefreshListener(HistoryPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public void execute()
  {
    SwingUtilities.invokeLater(new HistoryInvokeTask(this));
  }
}
