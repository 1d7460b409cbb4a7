/*
 * Two no-argument callbacks; TabCloseAdapter calls activate once the last tab closes.
 */
package com.hp.app.editor.tables;

public interface Lifecycle
{
  public void activate();
  public void deactivate();
}
