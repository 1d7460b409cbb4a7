/*
 * Reloads the ManagerFrame's table with a fresh model from the frame's model provider, then hides
 * the frame's window.
 */
package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetModelListener implements ActionListener
{
  final ManagerFrame dialog;

  ResetModelListener(ManagerFrame dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    // The new model is set before the window is hidden, so the table already holds it if the
    // window is shown again.
    ManagerFrame.getTable(dialog).setModel(ManagerFrame.getModelProvider(dialog).getModel());
    ManagerFrame.getWindow(dialog).setVisible(false);
  }
}
