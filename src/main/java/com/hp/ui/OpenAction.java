/*
 * Named action that asks the owning MainWindow's model to open when triggered; the event is
 * ignored.
 */
package com.hp.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenAction
  extends AbstractAction
{
  final MainWindow owner;

  OpenAction(MainWindow owner, String name)
    {
      super(name);

      this.owner = owner;
    }

  @Override
  public void actionPerformed(ActionEvent evt)
    {
      MainWindow.modelOf(owner).open();
    }
}
