/*
 * Handles single clicks on a detail table, reading the first selected row's column-1 value. When
 * that value is a NodeCell, it pushes the list node given at construction onto the navigator's
 * history, then opens the clicked node as an editor if it is a ListNode or as a browser otherwise.
 */
package com.hp.app.editor.tables;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import com.hp.ui.tree.CellValue;
import com.hp.ui.tree.ListNode;
import com.hp.ui.tree.NodeCell;

class TableDetailClickAdapter extends MouseAdapter
{
  final JTable table;
  final TableNavigator owner;
  final ListNode item;

  TableDetailClickAdapter(TableNavigator owner,JTable table,ListNode item)
  {
    this.owner = owner;
    this.table = table;
    this.item  = item;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    int         check1 = BasePanel.flag;
    boolean     check2 = false;
    int         index  = table.getSelectionModel().getMinSelectionIndex();

    if (index >= 0)
    {
      // Column 1 must hold CellValue objects, or this cast throws.
      CellValue value = (CellValue)table.getValueAt(index,1);

      if (value instanceof NodeCell)
      check2 = true;

      if (check1 == 0)
      {
        if (!check2) 
        return;

        check2 = (event.getClickCount() == 1);
      }

      if (!check2) 
      return;

      // The pushed node is the fixed list item, not the navigator root, so a back step pops that
      // ListNode and BackActionListener reopens it as an editor.
      TableNavigator.getHistory(owner).push(item);

      NodeCell node = (NodeCell)value;

      if (check1 == 0)
      {
        if (node instanceof ListNode)
        {
          TableNavigator.getHistoryPanel(owner).openEditor(node);

          if (check1 == 0)
          {
            return;
          }
        }
      }

      TableNavigator.getHistoryPanel(owner).openBrowser(node);
    }
  }
}
