package com.hp.b.a.a.a.settings;

class RepackRunnable
    implements Runnable
{

RepackRunnable(ControlFrame controlFrame)
  {
    this.dialog = controlFrame;
  }

@Override
public void run()
  {
    ControlFrame.getItemList(this.dialog).update();
    this.dialog.pack();
    this.dialog.repaint();
  }

final ControlFrame dialog;
}
