/*
 * Handles clicks on a TreeNavigator's table, reading the first selected row's column-1 value. A
 * single click on a NodeCell pushes the current node onto the shared history and makes the clicked
 * node current. A ListNode then opens as an editor in the history panel; any other node enables
 * the back button and reloads the tree from root at the new node. Other clicks on a TooltipCell
 * set the table's tooltip.
 */
package com.hp.app.editor.tables;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import com.hp.ui.tree.CellValue;
import com.hp.ui.tree.ListNode;
import com.hp.ui.tree.NodeCell;
import com.hp.ui.tree.TooltipCell;

class TableToolClickAdapter extends MouseAdapter
{
  final JTable table;
  final TreeNavigator owner;

  TableToolClickAdapter(TreeNavigator owner,JTable table)
  {
    this.owner = owner;
    this.table = table;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    int         check1 = BasePanel.flag;
    boolean     check2 = false;
    int         index  = table.getSelectionModel().getMinSelectionIndex();

    if (index >= 0)
    {
      CellValue value = (CellValue)table.getValueAt(index,1);

      if (value instanceof NodeCell)
      check2 = true;

      if (check1 == 0)
      {
        if (check2)
        {
          check2 = (event.getClickCount() == 1);

          if (check1 == 0)
          {
            if (check2)
            {
              TreeNavigator.getHistory(owner).push(TreeNavigator.getCurrent(owner));
              // The node becomes current before the branch, so both the editor and the reload
              // below use the clicked node.
              TreeNavigator.setCurrent(owner,(NodeCell)value);

              if (check1 == 0)
              {
                if (value instanceof ListNode)
                {
                  TreeNavigator.getHistoryPanel(owner).openEditor(TreeNavigator.getCurrent(owner));

                  if (check1 == 0)
                  return;
                }

                // It is safe to enable the button here, because the push above guarantees that the
                // history holds at least one node.
                TreeNavigator.getBackButton(owner).setEnabled(true);
                TreeNavigator.reload(owner,owner.root,TreeNavigator.getCurrent(owner));
              }

              if (check1 == 0)
              return;
            }

            check2 = (value instanceof TooltipCell);
          }
        }

        else
        check2 = (value instanceof TooltipCell);
      }

      if (check2)
      {
        TooltipCell tooltip = (TooltipCell)value;
        String      message = tooltip.getTooltip();

        table.setToolTipText(message);
      }
    }
  }
}
