/*
 * Task that queues a StatusTextTask through invokeLater, so the text area changes on the Swing
 * event thread whichever thread calls execute.
 */
package com.hp.app.editor.tables;

import javax.swing.SwingUtilities;

import com.hp.collections.Task;

class StatusUpdateListener implements Task
{
  final BasePanel owner;

  StatusUpdateListener(BasePanel owner)
  {
    this.owner = owner;
  }

  @Override
  public void execute()
  {
    SwingUtilities.invokeLater(new StatusTextTask(this));
  }
}
