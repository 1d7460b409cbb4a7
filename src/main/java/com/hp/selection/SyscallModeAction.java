/*
 * Menu action that switches the owning ModeSelector to mode value 2 when its radio menu item
 * fires.
 */
package com.hp.selection;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JRadioButtonMenuItem;

class SyscallModeAction extends AbstractAction
{
  final ModeSelector owner;

  SyscallModeAction(ModeSelector owner, String label)
    {
      super(label);
      this.owner = owner;
    }

  @Override
  public void actionPerformed(ActionEvent evt)
    {
      // The event source must be a JRadioButtonMenuItem, otherwise this cast throws
      // ClassCastException.
      JRadioButtonMenuItem source = (JRadioButtonMenuItem)evt.getSource();

      ModeSelector.setMode(owner, 2);
    }
}
