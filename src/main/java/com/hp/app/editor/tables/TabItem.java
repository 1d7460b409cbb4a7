/*
 * Tab content: its component, plus clear, which TabCloseAdapter calls when the tab closes.
 */
package com.hp.app.editor.tables;

import java.awt.Component;

public interface TabItem
{
  public Component getComponent();
  public void clear();
}
