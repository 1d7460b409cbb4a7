/*
 * Keeps a range panel's saved mode in step with its icon combo: picking either of the two "on"
 * icons selects mode 0, and any other icon selects mode 1.
 */
package com.hp.b.a.a.a.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

class SelectIconAction
    implements ActionListener
{

SelectIconAction(RangePanel rangePanel)
  {
    this.owner = rangePanel;
  }

@Override
public void actionPerformed(ActionEvent event)
  {
    ImageIcon selectedIcon = (ImageIcon)RangePanel.getIconCombo(this.owner).getSelectedItem();
    // Icons are compared by reference, so only the exact shared icon instances count as "on".
    if ((selectedIcon != RangePanel.getOnIcon()) && (selectedIcon != RangePanel.getGrayOnIcon()))
    {
      RangePanel.setSavedMode(this.owner, RangePanel.getModes()[1]);
      return;
    }
    RangePanel.setSavedMode(this.owner, RangePanel.getModes()[0]);
  }

final RangePanel owner;
}
