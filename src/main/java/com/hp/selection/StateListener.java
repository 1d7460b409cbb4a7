/*
 * Callback interface that receives a single boolean state value on each change.
 */
package com.hp.selection;

public abstract interface StateListener
{
  public abstract void stateChanged(boolean state);
}
