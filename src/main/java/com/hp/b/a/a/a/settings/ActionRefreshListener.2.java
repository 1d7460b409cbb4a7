package com.hp.b.a.a.a.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRefreshListener
    implements ActionListener
{

ActionRefreshListener(ControlFrame controlFrame)
  {
    this.dialog = controlFrame;
  }

@Override
public void actionPerformed(ActionEvent event)
  {
    ControlFrame.resetItemsOf(this.dialog);
    this.dialog.hideWindow();
  }

final ControlFrame dialog;
}
