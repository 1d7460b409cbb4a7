/*
 * StateListener for a SelectionContext that ignores every state change.
 */
package com.hp.selection;

class NoopStateListener
  implements StateListener
{
  final SelectionContext owner;

  NoopStateListener(SelectionContext owner)
    {
      this.owner = owner;
    }

  @Override
  public void stateChanged(boolean state)
    {
    }
}
