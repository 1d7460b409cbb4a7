/*
 * Reacts to a selection in the panel's node combo by making the selected PropertyGroup the current
 * item and looking up a ResultGroup under that item's name. When a group is found, the combo model
 * is reset from it; otherwise the group combo is given a new ItemComboModel. Every path clears the
 * panel's editing state.
 */
package com.hp.app.editor;

import com.hp.ui.tree.PropertyGroup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionActionListener implements ActionListener
{
   final ResultsPanel owner;

   SelectionActionListener(ResultsPanel poOwner)
   {
      owner = poOwner;
   }

   @Override
   public void actionPerformed(ActionEvent poEvent)
   {
      boolean skip = ResultsPanel.skipChecks;

      Object oSelected = ResultsPanel.getNodeCombo(owner).getSelectedItem();
      // A null selection passes the cast and leads to a null group; a non-PropertyGroup entry
      // throws ClassCastException.
      PropertyGroup item = (PropertyGroup)oSelected;
      ResultsPanel.setCurrentItem(owner, item);

      // Look up the group by the item's name.  Null if not found.

      ResultGroup group;
      if (!skip)
      {
         if (item == null) group = null;
         else group = ((ResultGroup)ResultsPanel.getItemsByName(owner).get(item.getName()));
      }
      else group = (ResultGroup)oSelected;
      if (!skip)
      {
         if (group != null)
         {
            owner.resetComboModel(group);
            if (!skip)
            {
               ResultsPanel.setEditing(owner, false);
               // Returns early, so the group combo's setModel call below is not made on this path.
               return;
            }
         }
         ResultsPanel.setComboModel(owner, new ItemComboModel());
      }
      ResultsPanel.getGroupCombo(owner).setModel(ResultsPanel.getComboModel(owner));
      ResultsPanel.setEditing(owner, false);
   }
}
