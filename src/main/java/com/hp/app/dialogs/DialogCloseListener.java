/*
 * Closes a SelectionDialog whenever its action fires, by handing that dialog to
 * SelectionDialog.doClose.
 */
package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener implements ActionListener
{
  final SelectionDialog panel;

  DialogCloseListener(SelectionDialog panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    SelectionDialog.doClose(panel);
  }
}
