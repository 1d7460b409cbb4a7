package com.hp.ui;

import com.hp.ui.event.Callback;

class ResetHandler implements Callback
{
  final SummaryPanel owner;

  ResetHandler(SummaryPanel owner)
    {
      this.owner = owner;
    }

  @Override
  public void call()
    {
      if (!Settings.checksDisabled)
        {
          if (SummaryPanel.getChartPanel(owner) != null)
            owner.refresh();
        }

      SummaryPanel.refreshTitle(owner);
    }
}
