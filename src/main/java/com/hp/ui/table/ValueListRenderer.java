/*
 * Renders a List-valued cell as a JList, and resizes that table row so the whole list fits at the
 * column's width.
 */
package com.hp.ui.table;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class ValueListRenderer extends JList
  implements TableCellRenderer
{

  public ValueListRenderer ()
  {
    lastModel = null;
  }

  public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    assert value instanceof List;
    List list = (List)value;
    setListData (list.toArray ());
    // Clearing the preferred size makes the next getPreferredSize recompute it from the new list
    // data.
    setPreferredSize (null);
    if (!table.getModel ().equals (lastModel) || table.getRowHeight (row) != Math.max (1, getPreferredSize ().height))
    {
      Dimension size = getPreferredSize ();
      size.width = table.getColumnModel ().getColumn (column).getWidth ();
      setPreferredSize (size);
      int rowHeight = getPreferredSize ().height;
      // JTable rejects row heights below 1, hence the floor. After this, rendering the same model
      // again finds a matching height and skips the block.
      table.setRowHeight (row,Math.max (1, rowHeight));
      lastModel = table.getModel ();
    }
    return this;
  }

  private TableModel lastModel;
}
