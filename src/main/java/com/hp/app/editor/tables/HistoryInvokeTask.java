/*
 * Runnable that executes the owning panel's current Navigator; HistoryRefreshListener queues it on
 * the Swing event thread.
 */
package com.hp.app.editor.tables;

class HistoryInvokeTask implements Runnable
{
  final HistoryRefreshListener listener; 

  HistoryInvokeTask(HistoryRefreshListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void run() 
  {
    HistoryPanel.getCurrent(listener.owner).execute();
  }
}
