/*
 * Sets the SettingsDialog's settings to filter mode 2 and refreshes the dialog; the sibling
 * listeners do the same for modes 0 and 1.
 */
package com.hp.app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterTwoListener implements ActionListener
{
  final SettingsDialog dialog;

  FilterTwoListener(SettingsDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    Settings settings = SettingsDialog.getSettings(dialog);

    settings.setFilterMode(2);
    SettingsDialog.refresh(dialog);
  }
}
