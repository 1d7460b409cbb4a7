/*
 * Acts as a DebugFlags toggle labeled Grid that copies its selected state into the owning
 * time-series panel's gridVisible flag and into its own SELECTED_KEY value. The constructor syncs
 * both at once, and perform does it again, then clears the panel's stale flag and repaints the
 * panel's body.
 */
package com.hp.b.a.a.a.grid;

import com.hp.widgets.markers.DebugFlags;
import com.hp.collections.Messages;

final class RepaintAction extends DebugFlags {

   final AbstractTimeSeriesPanel owner;

   /**
    * Creates the action and applies its current state to the supplied panel.
    *
    * @param owner the panel to repaint
    */
   public RepaintAction(AbstractTimeSeriesPanel owner) {
      // The second superclass argument is entry 2 of the static table, which is filled when the
      // class is initialized, before any constructor runs.
      super("Grid", strings[2]);
      this.owner = owner;
      owner.gridVisible = selected;
      putValue(SELECTED_KEY, selected);
   }

   protected void perform() {
      owner.gridVisible = selected;
      putValue(SELECTED_KEY, selected);
      owner.stale = false;
      // The repaint goes to whatever createBody returns.
      owner.createBody().repaint();
   }

   private static String[] strings = { decode("".toCharArray()),
         decode("".toCharArray()),
         decode("".toCharArray()), };

   /**
    * XOR-decodes the characters with a five-value key, position by position.
    */
   private static String decode(char[] str) {
      // Same scheme as the panel's decoder with its own five-value key; an empty array returns
      // early because the do-while reads index 0 first.
      if (str.length == 0) return "";
      int i = 0;
      do {
         char key;
         switch (i % 5) {
            case 0:
               key = (char) 42;
               break;
            case 1:
               key = (char) 47;
               break;
            case 2:
               key = (char) 41;
               break;
            case 3:
               key = (char) 67;
               break;
            default:
               key = (char) 32;
               break;
         }
         str[i] = (char) (str[i] ^ key);
         i++;
      } while (i < str.length);
      return new String(str).intern();
   }
}
