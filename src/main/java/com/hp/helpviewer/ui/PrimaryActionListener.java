/*
 * Action listener that moves the shared page history, reached through MainFrame, one step back
 * each time it fires.
 */
package com.hp.helpviewer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryActionListener
    implements ActionListener
{

PrimaryActionListener(MainFrame mainFrame)
  {
    this.owner = mainFrame;
  }

@Override
public void actionPerformed(ActionEvent event)
  {
    MainFrame.getPageHistory().back();
  }

final MainFrame owner;
}
