/*
 * ActionListener that closes its ToolbarOwner whenever an action event arrives, ignoring the
 * event's contents.
 */
package com.hp.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener
{
  final ToolbarOwner owner;

  RefreshListener(ToolbarOwner owner)
    {
      this.owner = owner;
    }

  @Override
  public void actionPerformed(ActionEvent evt)
    {
      owner.close();
    }
}
