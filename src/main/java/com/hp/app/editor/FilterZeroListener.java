/*
 * Sets the SettingsDialog's settings to filter mode 0 and refreshes the dialog; the sibling
 * listeners do the same for modes 1 and 2.
 */
package com.hp.app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterZeroListener implements ActionListener
{
  final SettingsDialog dialog;

  FilterZeroListener(SettingsDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    Settings settings = SettingsDialog.getSettings(dialog);

    settings.setFilterMode(0);
    SettingsDialog.refresh(dialog);
  }
}
