package com.hp.b.a.a.a.settings;

import com.hp.net.session.PeerConnection;
import com.hp.app.dialogs.ManagerFrame;
import com.hp.helpviewer.desktop.swing.ui.dialogs.ThirdTableMouseListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlertsActionListener
    implements ActionListener
{

AlertsActionListener(ControlFrame controlFrame)
  {
    this.dialog = controlFrame;
  }

@Override
public void actionPerformed(ActionEvent event)
  {
    PeerConnection connection = ControlFrame.getModel(this.dialog).getSession().getPeerConnection();
    if (connection != null)
    {
      ManagerFrame managerFrame = new ManagerFrame(this.dialog, true, null);
      managerFrame.selectSection(ThirdTableMouseListener.ALERTS);
      connection.attach(managerFrame);
      this.dialog.updateView();
    }
  }

final ControlFrame dialog;
}
