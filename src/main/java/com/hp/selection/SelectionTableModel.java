/*
 * Backs a Swing table whose first column holds a read-only label and whose other six columns hold
 * Boolean check cells. loadRows builds the rows from sorted map keys, setValueAt records the most
 * recently checked cell in selectedRow and selectedColumn, and getSelectedItems turns each checked
 * cell into its label plus a per-column suffix. When selection is enabled, checking one cell
 * unchecks every other cell, and setSelectionEnabled applies that rule at once to the tracked
 * cell.
 */
package com.hp.selection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;

class SelectionTableModel extends AbstractTableModel {
  private boolean selectionEnabled;
  /**
   * A value of -1 in both selectedRow and selectedColumn means no cell is tracked.
   */
  private int selectedRow = -1;
  private int selectedColumn = -1;
  private String[] columnNames =
      new String[] { SelectionTableModel.strings[5], SelectionTableModel.strings[4], SelectionTableModel.strings[3], SelectionTableModel.strings[7],
          SelectionTableModel.strings[6], SelectionTableModel.strings[2], SelectionTableModel.strings[1] };

  /**
   * Each row is an Object[] with columnNames.length entries: a String label at index 0 and
   * Booleans after it.
   */
  private ArrayList<Object[]> rows = new ArrayList();
  /**
   * Indexed by column: getSelectedItems appends suffixes[i] for a checked column i, and index 0
   * lines up with the label column.
   */
  private static final String suffixes[];

  @Override
  public int getColumnCount() {
    return columnNames.length;
  }

  @Override
  public int getRowCount() {
    return rows.size();
  }

  @Override
  public String getColumnName(int col) {
    return columnNames[col];
  }

  @Override
  public Object getValueAt(int row, int col) {
    return rows.get(row)[col];
  }

  @Override
  public Class getColumnClass(int c) {
    // Takes the class from row 0, so the label column reports String and the check columns report
    // Boolean, which JTable draws as checkboxes. With no rows loaded, get(0) throws.
    return getValueAt(0, c).getClass();
  }

  @Override
  public boolean isCellEditable(int row, int col) {
    // The first column holds the row label and is read-only.
    if (col == 0) {
      return false;
    }
    return true;
  }

  @Override
  public void setValueAt(Object value, int row, int column) {
    rows.get(row)[column] = value;

    // The label column is never editable, so JTable edits reach this method only for Boolean check
    // cells.
    if (((Boolean) value).booleanValue()) {
      selectedRow = row;
      selectedColumn = column;
      // If checkbox selection has been enabled deselect
      // all other checkboxes in the table
      if (selectionEnabled) {
        // In single-selection mode, every check cell except the one just set becomes FALSE; for
        // example, checking (2,3) clears (0,1) and (2,5).
        for (int r = 0, rc = getRowCount(); r < rc; ++r) {
          Object[] rowObj = rows.get(r);
          for (int c = 1, cc = getColumnCount(); c < cc; ++c) {
            if ((row != r) || (column != c)) {
              rowObj[c] = Boolean.FALSE;
            }
          }
        }
      }
    } else if (row == selectedRow && column == selectedColumn) {
      // The tracked cell was unchecked, so tracking resets and the scan below picks another
      // checked cell. The last one found in row-major order wins, and finding none leaves -1,-1.
      selectedRow = -1;
      selectedColumn = -1;
      for (int r = 0, rc = getRowCount(); r < rc; ++r) {
        for (int c = 1, cc = getColumnCount(); c < cc; ++c) {
          if (((Boolean) getValueAt(r, c)).booleanValue()) {
            selectedRow = r;
            selectedColumn = c;
          }
        }
      }
    }
    // Reports the whole table as changed, since the loops above may have altered any cell.
    fireTableDataChanged();
  }

  public void clearSelection() {
    selectedRow = -1;
    selectedColumn = -1;
    // Columns 1 to 6 are written directly, which relies on the table having exactly seven columns.
    for (Object[] row : rows) {
      row[1] = Boolean.FALSE;
      row[2] = Boolean.FALSE;
      row[3] = Boolean.FALSE;
      row[4] = Boolean.FALSE;
      row[5] = Boolean.FALSE;
      row[6] = Boolean.FALSE;
    }
    fireTableDataChanged();
  }

  List getSelectedItems() {
    ArrayList list = new ArrayList();

    for (Iterator iter = rows.iterator(); iter.hasNext();) {
      Object[] row = (Object[]) iter.next();
      // For example, label ab with columns 2 and 5 checked adds ab+suffixes[2] and then
      // ab+suffixes[5], in row-then-column order.
      for (int i = 1; i < row.length; i++) {
        if (((Boolean) row[i]).booleanValue()) {
          list.add(row[0] + SelectionTableModel.suffixes[i]);
        }
      }
    }
    return list;
  }

  void loadRows(TreeMap map) {
    int counter = 0;
    // Only every sixth entry starts a new row.
    for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      // The TreeMap yields keys in sorted order, so entries 0, 6, 12 and so on start rows; 13
      // entries give 3 rows. Rows are appended and never cleared, so a second call adds to the
      // existing rows.
      if (counter++ % 6 == 0) {
        rows.add(parseRow((String) e.getKey()));
      }
    }
    // Zero rows can only result from an empty map on the first load, and then a warning goes to
    // TableSelectDialog's logger.
    if (rows.size() == 0) {
      TableSelectDialog.getLogger().warning(SelectionTableModel.strings[0]);
    }
  }

  private Object[] parseRow(String s) {
    // The label is the key text before the first space. A key without a space makes indexOf return
    // -1, and substring then throws.
    String v = s.substring(0, s.indexOf(' '));
    Object[] row = new Object[columnNames.length];
    row[0] = v;
    for (int i = 1; i < columnNames.length; ++i) {
      row[i] = Boolean.FALSE;
    }
    return row;
  }

  public void setSelectionEnabled(boolean b) {
    selectionEnabled = b;
    // Disabling only clears the flag; cells that are already checked stay checked.
    if (!selectionEnabled) {
      return;
    }
    if (selectedRow < 0) {
      return;
    }
    if (selectedColumn < 0) {
      return;
    }
    // Re-checks the tracked cell so that setValueAt clears every other cell under the newly
    // enabled mode.
    setValueAt(Boolean.TRUE, selectedRow, selectedColumn);
    fireTableDataChanged();
  }

  /**
   * Index 0 is the warning logged by loadRows, and indexes 1 to 7 supply the column names.
   */
  private static String[] strings = { decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")) };

  static {
    suffixes =
        new String[] { "",
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")) };
  }

  // First decoding step: a single-character string has its character flipped.
  private static char[] xorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 20;
    }
    return chars;
  }

  // Second decoding step: each character is flipped with a five-value key.
  private static String decodeString(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      chars[i] ^= (i % 5 == 0 ? '\023' : i % 5 == 1 ? ' ' : i % 5 == 2 ? 6 : i % 5 == 3 ? 28 : 20);
    }
    // Interning makes equal decoded texts share one String instance.
    return new String(chars).intern();
  }
}
