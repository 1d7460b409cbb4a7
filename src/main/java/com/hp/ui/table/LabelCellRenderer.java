/*
 * A table cell renderer that always shows the text fixed at construction, in a bold 12-point font
 * whose name is decoded once when the class loads.
 */
package com.hp.ui.table;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class LabelCellRenderer extends JLabel
  implements TableCellRenderer
{
  public LabelCellRenderer (Object p_value)
  {
    value = p_value;
    setFont (new Font (fontName,Font.BOLD,12));
    // p_value must not be null, because toString is called on it here and again on every render.
    setText (value.toString ());
  }

  public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // The stored field is read, not the value parameter, so every cell drawn by this renderer
    // shows the same text.
    setText (this.value.toString ());
    return this;
  }

  private Object value;
  private static String fontName = decodeString ("".toCharArray ());

  // Decodes an embedded string with a repeating five-value XOR key
  private static String decodeString (char [] arr)
  {
    for (int i = 0;i < arr.length;i++)
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 61;
        break;

      case 1:
        key = 55;
        break;

      case 2:
        key = 46;
        break;

      case 3:
        key = 36;
        break;

      default:
        key = 51;
        break;
      }

      arr [i] = (char)(arr [i] ^ key);
    }
    return new String (arr).intern ();
  }
}
