/*
 * Passes the SettingsDialog's settings to the dialog's callback, then disposes the dialog;
 * disposal happens only if accept returns without throwing.
 */
package com.hp.app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAndCloseListener implements ActionListener
{
  final SettingsDialog dialog;

  SaveAndCloseListener(SettingsDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    Callback callback = SettingsDialog.getCallback(dialog);

    callback.accept(SettingsDialog.getSettings(dialog));
    dialog.dispose();
  }
}
