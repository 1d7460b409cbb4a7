/*
 * Handles clicks on a TableNavigator's table using the first selected row's column-0 value. A
 * single click on a NodeCell pushes the navigator's root onto the shared history and, for an item
 * or folder node, opens a browser in the history panel. Other clicks on a TooltipCell set the
 * table's tooltip to that cell's text.
 */
package com.hp.app.editor.tables;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import com.hp.ui.tree.CellValue;
import com.hp.ui.tree.FolderNode;
import com.hp.ui.tree.ItemNode;
import com.hp.ui.tree.NodeCell;
import com.hp.ui.tree.TooltipCell;

class TableClickAdapter extends MouseAdapter
{
  final JTable table;
  final TableNavigator owner;

  TableClickAdapter(TableNavigator owner,JTable table)
  {
    this.owner = owner;
    this.table = table;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    int         check1  = BasePanel.flag;
    boolean     check2  = false;
    ListSelectionModel selection = table.getSelectionModel();
    int         index   = selection.getMinSelectionIndex();

    if (index >= 0)
    {
      // Column 0 must hold CellValue objects, or this cast throws.
      CellValue value = (CellValue)table.getValueAt(index,0);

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
              // The push comes before the type check, so a NodeCell of another type still adds
              // root to the history while no view opens.
              TableNavigator.getHistory(owner).push(TableNavigator.getRoot(owner));

              if (check1 == 0)
              {
                // only items and folders open in a browser
                if (!(value instanceof ItemNode || value instanceof FolderNode))
                return;

                NodeCell item = (NodeCell)value;

                TableNavigator.getHistoryPanel(owner).openBrowser(item);
              }

              if (check1 == 0)
              return;
            }

            // A NodeCell clicked more than once can still show a tooltip if it is also a
            // TooltipCell.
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

        // The tooltip stays on the whole table until a later click replaces it.
        table.setToolTipText(message);
      }
    }
  }
}
