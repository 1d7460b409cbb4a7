package com.hp.app.editor.tables;

import java.awt.BorderLayout;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import com.hp.ui.table.DataTableModel;
import com.hp.ui.tree.ListNode;
import com.hp.ui.tree.NodeCell;

/**
 * Browses a node as a tree: the values the current node holds, one a row; a
 * click on a node among them goes down into it, Back goes up again.
 */
class TreeNavigator extends JPanel implements Navigator
{
  final NodeCell root;
  private final Stack history;
  private final HistoryPanel panel;
  private final JButton backButton = new JButton("Back");
  private final JLabel path = new JLabel();
  private final JTable table = new JTable();
  private NodeCell current;

  TreeNavigator(NodeCell root,Stack history,HistoryPanel panel)
  {
    super(new BorderLayout());
    this.root    = root;
    this.history = history;
    this.panel   = panel;
    current      = root;
    table.addMouseListener(new TableToolClickAdapter(this,table));
    backButton.addActionListener(e -> back());
    backButton.setEnabled(!history.empty());
    TableNavigator.layOut(this,backButton,path,table);
    execute();
  }
  @Override
  public void execute()
  {
    reload(this,root,current);
  }
  /** Back up to the node shown before: a list opens as a table, another node as a tree. */
  private void back()
  {
    NodeCell node = (NodeCell)history.pop();
    if (node instanceof ListNode)
    panel.openEditor(node);
    else
    panel.openBrowser(node);
  }
  static Stack getHistory(TreeNavigator t) { return t.history; }
  static NodeCell getCurrent(TreeNavigator t) { return t.current; }
  static void setCurrent(TreeNavigator t,NodeCell node) { t.current = node; }
  static HistoryPanel getHistoryPanel(TreeNavigator t) { return t.panel; }
  static JButton getBackButton(TreeNavigator t) { return t.backButton; }
  /** Shows the node, a node at or under the root. */
  static void reload(TreeNavigator t,NodeCell root,NodeCell node)
  {
    t.path.setText(node == root ? root.getName() : root.getName() + " / " + node.getName());
    t.table.setModel(new DataTableModel(new String[] {"",""},TableNavigator.rowsOf(node)));
  }
}
