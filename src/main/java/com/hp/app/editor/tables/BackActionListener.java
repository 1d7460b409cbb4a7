/*
 * Steps back through a TableNavigator's history. It pops the last node, disables the back button
 * once the stack is empty, and reopens the popped node in the history panel, as an editor for list
 * nodes and as a browser otherwise.
 */
package com.hp.app.editor.tables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.hp.ui.tree.ListNode;
import com.hp.ui.tree.NodeCell;

class BackActionListener implements ActionListener
{
  final TableNavigator owner;

  BackActionListener(TableNavigator owner)
  {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    int      check = BasePanel.flag;
    // Stack.pop throws EmptyStackException on an empty history, which is why the button is
    // disabled below once nothing is left.
    NodeCell node  = (NodeCell)TableNavigator.getHistory(owner).pop();
    boolean  empty = TableNavigator.getHistory(owner).empty();

    if (check == 0)
    {
      if (empty)
      TableNavigator.getBackButton(owner).setEnabled(false);

      empty = node instanceof ListNode;
    }

    if (empty)
    {
      TableNavigator.getHistoryPanel(owner).openEditor(node);

      if (check == 0)
      {
        return;
      }
    }

    TableNavigator.getHistoryPanel(owner).openBrowser(node);
  }
}
