/*
 * Listens to the panel's bottom tabs and switches the panel's data actions on or off by tab. They
 * are activated when the selected tab's title equals the message looked up for a fixed key, and
 * deactivated for any other tab. After each change, whether or not a tab is selected, the host's
 * menus are rebuilt and the panel's editing state is cleared.
 */
package com.hp.app.editor;

import com.hp.collections.Messages;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener2 implements ChangeListener
{
   final ResultsPanel owner;

   private static String tabTitleKey = decodeString("".toCharArray());

   TabChangeListener2(ResultsPanel poOwner)
   {
      owner = poOwner;
   }

   @Override
   public void stateChanged(ChangeEvent poEvent)
   {
      boolean skip = ResultsPanel.skipChecks;

      int index = ResultsPanel.getBottomTabs(owner).getSelectedIndex();
      if (!skip)
      {
         // An index of -1 means no tab is selected: the data actions keep their state, but the
         // menu refresh and editing reset still run.
         if (-1 != index)
         {
            String title = ResultsPanel.getBottomTabs(owner).getTitleAt(index);
            // The check uses the displayed title, so the looked-up message must match that tab's
            // title exactly.
            if (!title.equals(Messages.lookup(tabTitleKey)))
               ResultsPanel.getDataActions(owner).deactivate();
            else
               ResultsPanel.getDataActions(owner).activate();
         }
         ResultsPanel.getHost(owner).refreshMenu();
         ResultsPanel.setEditing(owner, false);
      }
   }

   /**
    * XORs each character in place with a key character chosen by its position modulo 5, then
    * returns the interned string.
    */
   private static String decodeString(char[] paChars)
   {
      // Decode a string using a simple XOR cypher.

      char[] procString = paChars;
      for (int i=0; i < procString.length; i++)
      {
         char cChar = procString[i];
         switch (i % 5)
         {
            case 0: cChar ^= '*'; break;
            case 1: cChar ^= 'e'; break;
            case 2: cChar ^= 'g'; break;
            case 3: cChar ^= 'w'; break;
            default: cChar ^= 'o';
         }
         procString[i] = cChar;
      }
      return new String(procString).intern();
   }
}
