/*
 * Disposes the SettingsDialog when its action fires, without invoking the dialog's callback.
 */
package com.hp.app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener implements ActionListener
{
  final SettingsDialog dialog;

  CloseDialogListener(SettingsDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    dialog.dispose();
  }
}
