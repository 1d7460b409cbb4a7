/*
 * What BasePanel puts in its tree: a slot for the tree node, a kind number and a label; RootNode
 * returns kind 0, Item 1 and Token 2.
 */
package com.hp.ui.panel;

public interface Row {

  public abstract void setValue(Object obj);

  public abstract Object getValue();

  public abstract int getKind();

  public abstract String getLabel();
}
