package com.hp.app.editor.tables;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * One condition of a query panel: its name and a field for the value it must have.
 */
class ItemRefresher
{
  private final String name;
  private final JLabel label;
  private final JTextField field;

  ItemRefresher(DetailPanel owner,String name,Object value)
  {
    this.name = name;
    label = new JLabel(name);
    label.setFont(DetailPanel.labelFont());
    field = new JTextField(String.valueOf(value),10);
  }
  JComponent getLabelComponent() { return label; }
  JComponent getEditorComponent() { return field; }
  String getName() { return name; }
  String getOperator() { return "="; }
  String getValue() { return field.getText().trim(); }
}
