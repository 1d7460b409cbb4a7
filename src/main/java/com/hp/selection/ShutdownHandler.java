package com.hp.selection;

import com.hp.ui.event.Callback;

class ShutdownHandler implements Callback
{
  final ResultUpdater owner;

  ShutdownHandler(ResultUpdater owner)
    {
      this.owner = owner;
    }

  @Override
  public void call()
    {
      owner.context.apply();
      owner.refresh();
    }
}
