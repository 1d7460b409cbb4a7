/*
 * Action listener whose only effect is calling close() on the MainWindow it was given.
 */
package com.hp.app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener
{
  final MainWindow window;

  RefreshListener(MainWindow window)
  {
    this.window = window;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    window.close();
  }
}
