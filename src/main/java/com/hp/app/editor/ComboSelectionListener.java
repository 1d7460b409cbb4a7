/*
 * Applies the filter chosen in the firing combo box to the SettingsDialog's settings, refreshes
 * the dialog, then reloads the dialog's list from the settings' items.
 */
package com.hp.app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class ComboSelectionListener implements ActionListener
{
  final SettingsDialog dialog;

  ComboSelectionListener(SettingsDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    // The event source is cast directly, so this listener must only be registered on a JComboBox
    // holding String items.
    JComboBox combo  = (JComboBox)event.getSource();
    String    filter = (String)combo.getSelectedItem();

    SettingsDialog.getSettings(dialog).setFilter(filter);
    SettingsDialog.refresh(dialog);

    SettingsDialog.getList(dialog).setListData(SettingsDialog.getSettings(dialog).getItems());
  }
}
