/*
 * Proportional-width table for a ResultsPanel whose first column lets a TreeNodeView supply its
 * own renderer.
 */
package com.hp.app.editor;

import com.hp.ui.tree.TreeNodeView;
import com.hp.widgets.markers.ProportionalTable;

import javax.swing.table.TableCellRenderer;

class LinkRenderTable extends ProportionalTable
{
   final ResultsPanel owner;

   LinkRenderTable(ResultsPanel poOwner, double[] pdWeights)
   {
      super(pdWeights);
      owner = poOwner;
   }

   @Override
   public TableCellRenderer getCellRenderer(int piRow, int piCol)
   {
      boolean skip = ResultsPanel.skipChecks;
      if (piCol == 0 && !skip)
      {
         Object oValue = getValueAt(piRow, 0);
         if (oValue instanceof TreeNodeView)
         {
            TreeNodeView node = (TreeNodeView)oValue;
            if (skip) return node.getRenderer();
            // Only a node reporting isValid renders itself; invalid nodes, other values and null
            // use the table's default renderer.
            if (node.isValid()) return node.getRenderer();
         }
      }
      return super.getCellRenderer(piRow, piCol);
   }
}
