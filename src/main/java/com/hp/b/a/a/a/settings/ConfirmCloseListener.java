/*
 * Asks for confirmation when the control frame's window is closing, but only if the frame reports
 * checked items; otherwise the window closes at once. Yes resets the items and closes, No
 * refreshes them and closes, and any other answer leaves the window open.
 */
package com.hp.b.a.a.a.settings;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

class ConfirmCloseListener
    extends WindowAdapter
{

ConfirmCloseListener(ControlFrame controlFrame)
  {
    this.owner = controlFrame;
  }

@Override
public void windowClosing(WindowEvent event)
  {
    if (!ControlFrame.hasCheckedItems(this.owner))
    {
      this.owner.closeWindow();
      return;
    }
    int choice = JOptionPane.showConfirmDialog(this.owner, ControlFrame.getCloseQuestion(), ControlFrame.getCloseTitle(), JOptionPane.YES_NO_CANCEL_OPTION);
    switch (choice)
    {
    case JOptionPane.YES_OPTION:
      ControlFrame.resetItemsOf(this.owner);
      this.owner.closeWindow();
      break;
    case JOptionPane.NO_OPTION:
      ControlFrame.refreshItemsOf(this.owner);
      this.owner.closeWindow();
      break;
    // Cancel and a dismissed dialog both land here, so the close is abandoned.
    default:
      break;
    }
  }

final ControlFrame owner;
}
