/*
 * JTable in which the renderer for every cell of a row is chosen by that row's column-0 value: a
 * NodeCell supplies its own renderer, and any other value uses the default.
 */
package com.hp.app.editor.tables;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.hp.ui.tree.NodeCell;

class CellRendererTable extends JTable 
{
  final TableNavigator owner;	

  CellRendererTable(TableNavigator owner)
  {
    this.owner = owner;
  }

  @Override
  public TableCellRenderer getCellRenderer(int row,int col) 
  {
    Object item = getValueAt(row,0);

    if (BasePanel.flag == 0)
    if (!(item instanceof NodeCell))
    return super.getCellRenderer(row,col); 

    NodeCell  node  = (NodeCell)item;

    return node.getRenderer();
  }
}
