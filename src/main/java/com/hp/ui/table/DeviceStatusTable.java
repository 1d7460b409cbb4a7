/*
 * Builds a 17-row, two-column JTable model with labels in column 0 and values in column 1, which
 * setRowValue changes later. Every header, label and starting value is an embedded string that
 * xorToChars and then decodeString turn back into text before Messages.lookup maps it. Both static
 * arrays are filled when the class loads, before any constructor runs.
 */
package com.hp.ui.table;

import com.hp.widgets.markers.ItemTable;
import com.hp.collections.Messages;

import javax.swing.JTable;

public class DeviceStatusTable
{
  private static final String [] columnNames = new String []
  {
    Messages.lookup (decodeString (xorToChars (""))),
    Messages.lookup (decodeString (xorToChars (""))),
  };

  private JTable table;
  private ItemTable model;
  /**
   * The row count matches the constructor's loop bound and its seventeen label assignments.
   */
  private Object [][] rowData = new Object [17][2];

  public DeviceStatusTable (JTable p_table)
  {
    table = p_table;
    // The labels use every encodedStrings entry from 0 to 17 except entry 4, each once, in this
    // fixed order, and entry 4 is the starting value for all rows.
    rowData [0][0] = Messages.lookup (encodedStrings [13]);
    rowData [1][0] = Messages.lookup (encodedStrings [17]);
    rowData [2][0] = Messages.lookup (encodedStrings [5]);
    rowData [3][0] = Messages.lookup (encodedStrings [6]);
    rowData [4][0] = Messages.lookup (encodedStrings [7]);
    rowData [5][0] = Messages.lookup (encodedStrings [10]);
    rowData [6][0] = Messages.lookup (encodedStrings [14]);
    rowData [7][0] = Messages.lookup (encodedStrings [9]);
    rowData [8][0] = Messages.lookup (encodedStrings [3]);
    rowData [9][0] = Messages.lookup (encodedStrings [2]);
    rowData [10][0] = Messages.lookup (encodedStrings [11]);
    rowData [11][0] = Messages.lookup (encodedStrings [8]);
    rowData [12][0] = Messages.lookup (encodedStrings [15]);
    rowData [13][0] = Messages.lookup (encodedStrings [0]);
    rowData [14][0] = Messages.lookup (encodedStrings [1]);
    rowData [15][0] = Messages.lookup (encodedStrings [16]);
    rowData [16][0] = Messages.lookup (encodedStrings [12]);
    for (int i = 0;i < 17;i++)
    {
      rowData [i][1] = Messages.lookup (encodedStrings [4]);
    }
    // The new ItemTable built from the headers and rowData replaces whatever model the given
    // JTable had.
    model = new ItemTable (columnNames,rowData);
    table.setModel (model);
  }

  public void setRowValue (int p_row,String p_value)
  {
    // Only column 1 is written, so p_row follows the label order set in the constructor.
    model.setValueAt (p_value,p_row,1);
  }

  private static String encodedStrings [] =
  {
    decodeString (xorToChars ("")),
    decodeString (xorToChars ("")),
    decodeString (xorToChars ("")),
    decodeString (xorToChars ("")),
    decodeString (xorToChars ("")),
    decodeString (xorToChars ("")),
    decodeString (xorToChars ("")),
    decodeString (xorToChars ("")),
    decodeString (xorToChars ("")),
    decodeString (xorToChars ("")),
    decodeString (xorToChars ("")),
    decodeString (xorToChars ("")),
    decodeString (xorToChars ("")),
    decodeString (xorToChars ("")),
    decodeString (xorToChars ("")),
    decodeString (xorToChars ("")),
    decodeString (xorToChars ("")),
    decodeString (xorToChars (""))
  };
  //--------------------------------------------------------------------------------------------------------
  // One-character strings carry an extra XOR on their only character
  private static char [] xorToChars (String str)
  {
    char [] ret = str.toCharArray ();
    char [] enc_ret = ret;
    // The loop body runs at most once: an empty array leaves at once, a one-character array gets
    // the extra XOR, and longer arrays skip the loop. Since ret and enc_ret are the same array,
    // the in-place change is what is returned.
    while (ret.length < 2)
    {
      if (ret.length == 0)
      {
        break;
      }
      ret [0] ^= '\016';
      break;
    }

    return enc_ret;
  }

  // Decodes an embedded string with a repeating five-value XOR key
  private static String decodeString (char [] arr)
  {
    for (int i = 0;i < arr.length;i++)
    {
      int key;
      // The key is chosen by position modulo 5; for example, index 8 gives 8 % 5 = 3, so that
      // character is XORed with 56.
      switch (i % 5)
      {
      case 0:
        key = 122;
        break;

      case 1:
        key = 40;
        break;

      case 2:
        key = 18;
        break;

      case 3:
        key = 56;
        break;

      default:
        key = 14;
        break;
      }

      arr [i] = (char)(arr [i] ^ key);
    }
    // The argument array is overwritten in place, and interning lets equal decoded strings share
    // one instance.
    return new String (arr).intern ();
  }
}
