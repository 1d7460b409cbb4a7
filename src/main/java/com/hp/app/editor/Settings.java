package com.hp.app.editor;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Which counter groups to offer: mode 0 all of them, mode 1 those whose name
 * contains the filter, mode 2 those whose name does not (case aside).
 */
class Settings
{
   private final List items;
   private String filter = "";
   private int filterMode;

   Settings(List items) { this.items = items; }

   void setFilter(String filter) { this.filter = filter == null ? "" : filter.trim().toLowerCase(); }

   void setFilterMode(int mode) { filterMode = mode; }

   Vector getItems()
   {
      Vector shown = new Vector();
      for (Iterator iter = items.iterator(); iter.hasNext(); )
      {
         Object item = iter.next();
         boolean contains = item.toString().toLowerCase().contains(filter);
         if (filterMode == 0 || (filterMode == 1) == contains) shown.add(item);
      }
      return shown;
   }
}
