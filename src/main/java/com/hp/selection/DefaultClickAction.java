/*
 * Action that clicks a TableSelectDialog's first radio button when allowed and then scrolls to its
 * selection.
 */
package com.hp.selection;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DefaultClickAction
  extends AbstractAction
{
  final TableSelectDialog owner;

  DefaultClickAction(TableSelectDialog owner)
    {
      this.owner = owner;
    }

  @Override
  public void actionPerformed(ActionEvent evt)
    {
      // Click only at checkLevel 0 with a radio present; the scroll below runs regardless.
      if (ModeSelector.checkLevel == 0)
        {
          if (TableSelectDialog.getFirstRadio(owner) != null)
            TableSelectDialog.getFirstRadio(owner).doClick();
        }

      TableSelectDialog.scrollSelectionOf(owner);
    }
}
