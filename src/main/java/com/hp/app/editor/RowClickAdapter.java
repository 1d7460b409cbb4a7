/*
 * Handles clicks on the ResultsPanel's third table. On a single click with a row selected, it
 * takes that row's column-0 TreeNodeView and, if the view is valid, selects it in the current
 * result.
 */
package com.hp.app.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.hp.ui.tree.TreeNodeView;

class RowClickAdapter extends MouseAdapter
{
  final ResultsPanel panel;

  RowClickAdapter(ResultsPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void mouseClicked(MouseEvent e)
  {
    boolean flag  = ResultsPanel.skipChecks;
    int     index = ResultsPanel.getThirdTable(panel).getSelectionModel().getMinSelectionIndex();
    int     count = index;

    if (!flag)
    {
      // An index of -1 means no row is selected, so there is nothing to select.
      if (index < 0)
      return;

      count = e.getClickCount();
    }

    if (count != 1)
    return;

    TreeNodeView rowItem = (TreeNodeView)ResultsPanel.getThirdTable(panel).getValueAt(index,0);

    if (rowItem.isValid())
    ResultsPanel.getCurrentResult(panel).select(rowItem);
  }
}
