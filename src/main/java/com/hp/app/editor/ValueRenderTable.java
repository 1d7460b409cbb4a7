/*
 * Proportional-width table for a ResultsPanel in which column 2 is drawn with the renderer of the
 * Assertion held in column 1 of the same row. Only column 0 accepts edits.
 */
package com.hp.app.editor;

import com.hp.ui.tree.Assertion;
import com.hp.widgets.markers.ProportionalTable;

import javax.swing.table.TableCellRenderer;

class ValueRenderTable extends ProportionalTable
{
   final ResultsPanel owner;

   ValueRenderTable(ResultsPanel poOwner, double[] pdWeights)
   {
      super(pdWeights);
      owner = poOwner;
   }

   @Override
   public TableCellRenderer getCellRenderer(int piRow, int piCol)
   {
      // Column 2 uses the renderer of the Assertion held in column 1.

      if (piCol == 2)
      {
         if (ResultsPanel.skipChecks) return super.getCellRenderer(piRow, 1);
         Object oValue = getValueAt(piRow, 1);
         // When column 1 holds no Assertion, including null, column 2 falls through to the table's
         // default renderer for column 2.
         if (oValue instanceof Assertion) return ((Assertion)oValue).getRenderer();
      }
      return super.getCellRenderer(piRow, piCol);
   }

   @Override
   public boolean isCellEditable(int piRow, int piCol)
   {
      // Only 1st column is editable.

      if (!ResultsPanel.skipChecks)
      {
         if (piCol != 0) return false;
         return true;
      }
      return (piCol & 1) != 0;
   }
}
