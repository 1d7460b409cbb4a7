/*
 * Forwards each action event to the owning OptionsDialog's apply method; the event itself is
 * ignored.
 */
package com.hp.selection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyListener
  implements ActionListener
{
  final OptionsDialog owner;

  ApplyListener(OptionsDialog owner)
    {
      this.owner = owner;
    }

  @Override
  public void actionPerformed(ActionEvent evt)
    {
      owner.apply();
    }
}
