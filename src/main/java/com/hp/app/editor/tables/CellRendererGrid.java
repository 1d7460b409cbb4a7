/*
 * ProportionalTable, sized from column weights, in which each NodeCell cell value supplies its own
 * renderer, while other cell values fall back to the inherited renderer for that row and column.
 */
package com.hp.app.editor.tables;

import javax.swing.table.TableCellRenderer;

import com.hp.ui.tree.NodeCell;
import com.hp.widgets.markers.ProportionalTable;

class CellRendererGrid extends ProportionalTable
{
  final ItemListPanel owner;	

  CellRendererGrid(ItemListPanel owner,double[] weights) 
  { 
    super(weights);
    this.owner = owner;
  }

  @Override
  public TableCellRenderer getCellRenderer(int row,int col)
  {
    Object item = getValueAt(row,col);

    if (BasePanel.flag == 0)
    if (!(item instanceof NodeCell))
    return super.getCellRenderer(row,col); 

      NodeCell node = (NodeCell)item;

    return node.getRenderer();
  }
}
