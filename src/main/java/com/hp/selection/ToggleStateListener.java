/*
 * Maps a boolean state onto the enabled flag of an action, doing nothing when no action was given.
 */
package com.hp.selection;

import javax.swing.AbstractAction;

class ToggleStateListener implements StateListener
{
  final AbstractAction action;
  final ItemRefresher owner;

  ToggleStateListener(ItemRefresher owner, AbstractAction action)
    {
      this.owner = owner;
      this.action = action;
    }

  @Override
  public void stateChanged(boolean state)
    {
      if (this.action == null)
        return;

      // Only state true at checkLevel 0 leaves the action enabled; with another level it is
      // briefly enabled, then disabled.
      if (state)
        {
          this.action.setEnabled(true);
          if (ModeSelector.checkLevel == 0)
            return;
        }
      this.action.setEnabled(false);
    }
}
