package com.hp.app.editor;

import java.util.Iterator;
import java.util.Vector;

import com.hp.ui.tree.PropertyItem;

/**
 * The counter groups of one node (by the node's name).
 */
class ResultGroup
{
   private final String name;
   private final ResultsPanel owner;
   private final Vector items = new Vector();

   ResultGroup(String name, ResultsPanel owner)
   {
      this.name = name;
      this.owner = owner;
   }

   void add(PropertyItem item) { items.add(item); }

   Vector getItems() { return items; }

   int size() { return items.size(); }

   /** Shows the values of each of the groups again. */
   void refresh()
   {
      for (Iterator iter = items.iterator(); iter.hasNext(); )
         owner.refreshSample(((PropertyItem)iter.next()).getId());
   }

   @Override
   public String toString() { return name; }
}
