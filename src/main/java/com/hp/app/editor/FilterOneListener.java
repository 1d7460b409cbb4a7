/*
 * Sets the SettingsDialog's settings to filter mode 1 and refreshes the dialog; the sibling
 * listeners do the same for modes 0 and 2.
 */
package com.hp.app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterOneListener implements ActionListener
{
  final SettingsDialog dialog;

  FilterOneListener(SettingsDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    Settings settings = SettingsDialog.getSettings(dialog);

    settings.setFilterMode(1);
    SettingsDialog.refresh(dialog);
  }
}
