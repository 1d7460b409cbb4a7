/*
 * ActionListener that disposes the owning OptionsDialog on any action event, releasing its window
 * resources.
 */
package com.hp.selection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeListener
  implements ActionListener
{
  final OptionsDialog owner;

  DisposeListener(OptionsDialog owner)
    {
      this.owner = owner;
    }

  @Override
  public void actionPerformed(ActionEvent evt)
    {
      owner.dispose();
    }
}
