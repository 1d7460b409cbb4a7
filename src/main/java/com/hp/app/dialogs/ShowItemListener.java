/*
 * Opens a new ItemDialog over the ManagerFrame's owner window, but only while the Context bound at
 * construction is still the frame's current item, compared by identity.
 */
package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowItemListener implements ActionListener
{
  final Context      item;
  final ManagerFrame dialog;

  ShowItemListener(ManagerFrame dialog,Context item)
  {
    this.dialog = dialog;
    this.item   = item;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    if (item == ManagerFrame.getCurrentItem(dialog)) new ItemDialog(ManagerFrame.getOwnerWindow(dialog)).show();
  }
}
