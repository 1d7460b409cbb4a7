/*
 * Table model for a ResultsPanel in which column 1 may be drawn by a value's own renderer and is
 * editable only when column 0 of the row holds an EditableItem. The owning panel decides
 * editability: isCellEditable stores the item's editable flag as the panel's editing state and
 * starts the panel's timer when editing is allowed. Merely asking whether a cell is editable
 * therefore changes panel state.
 */
package com.hp.app.editor;

import com.hp.app.core.model.tree.EditableItem;
import com.hp.app.core.model.tree.RenderedValue;
import com.hp.widgets.markers.DataTableModel;

import javax.swing.table.TableCellRenderer;

class EditableRenderTable extends DataTableModel
{
   final ResultsPanel owner;

   EditableRenderTable(ResultsPanel poOwner)
   {
      super();
      owner = poOwner;
   }

   @Override
   public TableCellRenderer getCellRenderer(int piRow, int piCol)
   {
      // Column 1 can contain a value that supplies its own renderer.

      if (piCol == 1 && !ResultsPanel.skipChecks)
      {
         // Only a RenderedValue in column 1 supplies a renderer; any other value, null included,
         // falls back to the default renderer.
         Object oValue = this.getValueAt(piRow, 1);
         if (oValue instanceof RenderedValue)
            return ((RenderedValue)oValue).getRenderer();
      }
      return super.getCellRenderer(piRow, piCol);
   }

   @Override
   public boolean isCellEditable(int piRow, int piCol)
   {
      // Column 1 is editable when column 0 holds an editable item that the panel accepts.

      boolean skip = ResultsPanel.skipChecks;
      if (!skip)
      {
         if (piCol == 1)
         {
            boolean permit = false;
            Object oValue = getValueAt(piRow, 0);
            if (oValue instanceof EditableItem) permit = true;
            if (skip) return permit;
            if (permit)
            {
               // The item's flag is stored on the panel and then read back, so the result is the
               // panel's editing state. The timer starts only for a permitted cell, and the answer
               // is whatever the panel reports after that.
               ResultsPanel.setEditing(owner, ((EditableItem)oValue).isEditable());
               permit = ResultsPanel.isEditing(owner);
               if (!skip)
               {
                  if (permit) ResultsPanel.startTimer(owner);
                  permit = ResultsPanel.isEditing(owner);
               }
            }
            return permit;
         }
         // Columns other than 1 are never editable on this path.
         return false;
      }
      return (piCol & 1) != 0;
   }
}
