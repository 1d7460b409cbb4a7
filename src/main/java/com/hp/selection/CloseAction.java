/*
 * Swing action that hides the owning TableSelectDialog with setVisible(false) instead of disposing
 * it, so it can be shown again.
 */
package com.hp.selection;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction
{
  final TableSelectDialog owner;

  CloseAction(TableSelectDialog owner)
    {
      this.owner = owner;
    }

  @Override
  public void actionPerformed(ActionEvent evt)
    {
      this.owner.setVisible(false);
    }
}
