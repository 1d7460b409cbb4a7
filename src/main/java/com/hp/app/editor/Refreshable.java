/*
 * Declares apply and reset, both taking no arguments and returning nothing; implementors define
 * what each does.
 */
package com.hp.app.editor;

public interface Refreshable
{
  public void apply();
  public void reset();
}
