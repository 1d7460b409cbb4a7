package com.hp.b.a.a.a.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRefreshListenerTwo
    implements ActionListener
{

ActionRefreshListenerTwo(ControlFrame controlFrame)
  {
    this.dialog = controlFrame;
  }

@Override
public void actionPerformed(ActionEvent event)
  {
    ControlFrame.refreshItemsOf(this.dialog);
    this.dialog.hideWindow();
  }

final ControlFrame dialog;
}
