/*
 * Asks the DetailPanel's resource to execute the panel's description, passing the panel itself as
 * the second argument, whenever the action fires.
 */
package com.hp.app.editor.tables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExecuteActionListener implements ActionListener
{
  final DetailPanel owner;

  ExecuteActionListener(DetailPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    DetailPanel.resourceOf(owner).execute(DetailPanel.descriptionOf(owner),owner);
  }
}
