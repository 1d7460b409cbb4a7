/*
 * Disposes the ChildWindow it was built with whenever its action fires, releasing that window's
 * resources.
 */
package com.hp.app.editor.tables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DismissListener implements ActionListener
{
  final ChildWindow dialog;

  DismissListener(ChildWindow dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    dialog.dispose();
  }
}
