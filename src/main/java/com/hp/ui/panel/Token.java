/*
 * Row that only shows a fixed label, with kind 2. BasePanel uses it for detail lines and for the
 * placeholder when there are no rows, and its value holds its tree node.
 */
package com.hp.ui.panel;

public class Token implements Row {
  private String label;
  private Object value;

  public Token(String label) {
    value = null;
    this.label = label;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  public int getKind() {
    return 2;
  }

  public String toString() {
    return label;
  }

  public String getLabel() {
    return label;
  }
}
