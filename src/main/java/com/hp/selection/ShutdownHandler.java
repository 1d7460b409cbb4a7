/*
 * Callback that runs the owner's context and then refreshes the panel, so the refresh follows the
 * context execution.
 */
package com.hp.selection;

import com.hp.ui.event.Callback;

class ShutdownHandler implements Callback
{
  final BaseSelectionPanel owner;

  ShutdownHandler(BaseSelectionPanel owner)
    {
      this.owner = owner;
    }

  @Override
  public void call()
    {
      owner.context.execute();
      owner.refresh();
    }
}
