/*
 * A single execute hook, which HistoryPanel runs on its current tree or table view.
 */
package com.hp.app.editor.tables;

interface Navigator
{
  public void execute();
}
