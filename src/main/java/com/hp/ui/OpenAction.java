package com.hp.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenAction
  extends AbstractAction
{
  final SummaryPanel owner;

  OpenAction(SummaryPanel owner, String name)
    {
      super(name);

      this.owner = owner;
    }

  @Override
  public void actionPerformed(ActionEvent evt)
    {
      SummaryPanel.modelOf(owner).open();
    }
}
