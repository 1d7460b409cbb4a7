/*
 * Action listener that moves the shared page history, reached through MainFrame, one step forward
 * each time it fires.
 */
package com.hp.helpviewer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryActionListener
    implements ActionListener
{

SecondaryActionListener(MainFrame mainFrame)
  {
    this.owner = mainFrame;
  }

@Override
public void actionPerformed(ActionEvent event)
  {
    MainFrame.getPageHistory().forward();
  }

final MainFrame owner;
}
