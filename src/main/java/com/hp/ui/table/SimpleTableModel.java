/*
 * A read-only table model over a flat array in which each element stands for a whole row, so every
 * column of row i reports values[i].
 */
package com.hp.ui.table;

import javax.swing.table.AbstractTableModel;

class SimpleTableModel extends AbstractTableModel
{

  SimpleTableModel (TableOwner tableowner, String astring [], Object aobj [])
  {
    owner = tableowner;
    columnNames = astring;
    values = aobj;
  }

  public int getColumnCount ()
  {
    return columnNames.length;
  }

  public int getRowCount ()
  {
    return values.length;
  }

  public String getColumnName (int i)
  {
    return columnNames [i];
  }

  public Object getValueAt (int i, int j)
  {
    return values [i];
  }

  public Class getColumnClass (int i)
  {
    // The type comes from row 0's value, so a model with no rows or a null first element throws
    // here.
    return getValueAt (0,i).getClass ();
  }

  public boolean isCellEditable (int i, int j)
  {
    return false;
  }

  public void setValueAt (Object obj, int i, int j)
  {
    values [i] = obj;
    // Replacing values[i] changes every column of that row, yet only cell (i, j) is reported as
    // updated.
    fireTableCellUpdated (i,j);
  }

  final TableOwner owner;
  private String columnNames [];
  private Object values [];
}
