/*
 * Adds a PropertyGroup to the owning ResultsPanel's node combo, makes the combo's first entry the
 * current item, and rebuilds the panel's bottom area for items of the default tree. A panel not
 * yet suppressed first gets its model reset and is marked suppressed. The rebuild removes the
 * bottom tabs from the detail pane and installs five new action and manager objects, each built on
 * the panel. It then adds the bottom tab panel back to the pane.
 */
package com.hp.app.editor;

import com.hp.ui.tree.PropertyGroup;
import com.hp.cache.DataActions;
import com.hp.cache.ListActions;
import com.hp.cache.SampleManager;
import com.hp.cache.StatusPanel;
import com.hp.cache.TablePanel;

class ItemAddTask2 implements Runnable
{
   final ResultsPanel owner;
   final PropertyGroup item;

   ItemAddTask2(ResultsPanel poOwner, PropertyGroup poItem)
   {
      owner = poOwner;
      item = poItem;
   }

   /**
    * BorderLayout constraint used when the bottom tab panel is added back to the detail pane.
    */
   private static String stringKey = java.awt.BorderLayout.CENTER;

   @Override
   public void run()
   {
      boolean skip = ResultsPanel.skipChecks;

      // Add the item and make the first entry the current one.

      ResultsPanel.getNodeCombo(owner).addItem(item);
      // Index 0 is selected rather than the new item, so the current item is the combo's first
      // entry. The cast assumes that entry is a PropertyGroup.
      ResultsPanel.getNodeCombo(owner).setSelectedIndex(0);
      PropertyGroup selected = (PropertyGroup)ResultsPanel.getNodeCombo(owner).getItemAt(0);
      ResultsPanel.setCurrentItem(owner, selected);

      boolean proceed = ResultsPanel.isSuppressed(owner);
      if (!skip)
      {
         if (!proceed)
         {
            // A null model is skipped, and only the suppressed flag is set.
            if (owner.model != null) owner.model.reset();
            ResultsPanel.setSuppressed(owner, true);
         }
         // Only an item of the default tree rebuilds the bottom tabs.
         proceed = item.getTreeName().equals(ResultsPanel.getDefaultTreeName());
      }
      if (!proceed) return;

      ResultsPanel.setLastItem(owner, item);

      // The old tabs come out before the new objects are created. The tab panel goes back only
      // after all five are set, so the pane shows the area built from the new objects.
      ResultsPanel.getDetailPane(owner).remove(ResultsPanel.getBottomTabs(owner));

      ResultsPanel.setNodeActions(owner, new TablePanel(owner));
      ResultsPanel.setDataActions(owner, new DataActions(owner));
      ResultsPanel.setListActions(owner, new ListActions(owner));
      ResultsPanel.setSampleManager(owner, new SampleManager(owner));
      ResultsPanel.setStateActions(owner, new StatusPanel(owner));

      ResultsPanel.getDetailPane(owner).add(ResultsPanel.getBottomTabPanel(owner), stringKey);
   }

   private static String decodeString(char[] paChars)
   {
      // Decode a string using a simple XOR cypher.

      char[] procString = paChars;
      for (int i=0; i < procString.length; i++)
      {
         char cChar = procString[i];
         switch (i % 5)
         {
            case 0: cChar ^= 'X'; break;
            case 1: cChar ^= '\u0018'; break;
            case 2: cChar ^= 'O'; break;
            case 3: cChar ^= '{'; break;
            default: cChar ^= '&';
         }
         procString[i] = cChar;
      }
      return new String(procString).intern();
   }
}
