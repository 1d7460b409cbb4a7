/*
 * Action that saves the owner's toolbar, then closes the owner; the save always runs before the
 * close.
 */
package com.hp.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SaveAction extends AbstractAction
{
  final ToolbarOwner owner;

  SaveAction(ToolbarOwner owner)
    {
      this.owner = owner;
    }

  @Override
  public void actionPerformed(ActionEvent evt)
    {
      ToolbarOwner.getToolbar(owner).save();
      owner.close();
    }
}
