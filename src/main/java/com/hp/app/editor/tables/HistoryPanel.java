/*
 * Hosts a navigator view over a node tree and swaps it as the user moves through it: item and
 * folder nodes get a TreeNavigator, and list nodes get a TableNavigator. Every navigator it
 * creates shares one history stack, so back steps survive view swaps, and current tracks the view
 * that was set last.
 */
package com.hp.app.editor.tables;

import java.util.Stack;

import com.hp.ui.tree.FolderNode;
import com.hp.ui.tree.ItemNode;
import com.hp.ui.tree.ListNode;
import com.hp.ui.tree.NodeCell;

public class HistoryPanel extends BasePanel
{
  /**
   * Passed to each navigator created here; the click and back handlers push nodes onto it and pop
   * them off.
   */
  private Stack 	   history;
  private NodeCell root;
  private Navigator current;

  public HistoryPanel(NodeCell root)
  {
    this.root  = root;
    history    = new Stack();
    // controller is inherited from BasePanel; its execute re-runs the current navigator later, on
    // the event thread.
    controller = new HistoryRefreshListener(this);

    boolean check = root instanceof ItemNode;

    if (flag == 0)
    {
      // items and folders get a tree view, lists get a table view
      if (check || root instanceof FolderNode)
      {
        TreeNavigator treeNav = new TreeNavigator(root,history,this);

        add(treeNav);
        current = treeNav;

        return;
      }

      check = root instanceof ListNode;
    }

    // With flag at zero, a root that is none of item, folder or list leaves the panel empty and
    // current null.
    if (check)
    {
      TableNavigator tableNav = new TableNavigator(root,history,this);

      add(tableNav);
      current = tableNav;
    }
  }

  public void openBrowser(NodeCell item)
  {
      // setContent replaces the shown view, unlike the constructor's add, so repeated moves never
      // stack views.
      TreeNavigator treeNav = new TreeNavigator(item,history,this);

      setContent(treeNav);
      current = treeNav;
  }

  public void openEditor(NodeCell item)
  {
      TableNavigator tableNav = new TableNavigator(item,history,this);

      setContent(tableNav);
      current = tableNav;
  }

  static Navigator getCurrent(HistoryPanel panel) { return panel.current; }
}
