package com.hp.b.a.a.a.settings;

import com.hp.app.dialogs.ItemDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowConfigActionListener
    implements ActionListener
{

ShowConfigActionListener(ControlFrame controlFrame)
  {
    this.owner = controlFrame;
  }

@Override
public void actionPerformed(ActionEvent event)
  {
    ItemDialog itemDialog = new ItemDialog(ControlFrame.getFrame(this.owner), ControlFrame.getModel(this.owner));
    itemDialog.show();
  }

final ControlFrame owner;
}
