package com.hp.b.a.a.a.settings;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemStateListener
    implements ItemListener
{

ItemStateListener(ItemPanel itemPanel)
  {
    this.owner = itemPanel;
  }

@Override
public void itemStateChanged(ItemEvent event)
  {
    ItemPanel.getEntryOf(this.owner).markChanged();

    if (event.getStateChange() == 1)
    {
      ItemPanel.getDetailOf(this.owner).setActive(true);

      return;
    }
    ItemPanel.getDetailOf(this.owner).setActive(false);
  }

final ItemPanel owner;
}
