/*
 * Swing action that disposes the owning OptionsDialog whenever triggered, ignoring the event and
 * never calling apply.
 */
package com.hp.selection;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelAction extends AbstractAction
{
  final OptionsDialog owner;

  CancelAction(OptionsDialog owner)
    {
      this.owner = owner;
    }

  @Override
  public void actionPerformed(ActionEvent evt)
    {
      owner.dispose();
    }
}
