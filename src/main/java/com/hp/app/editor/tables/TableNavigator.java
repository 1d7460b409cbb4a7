package com.hp.app.editor.tables;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.hp.tool.core.model.tree.NodeValue;
import com.hp.ui.table.DataTableModel;
import com.hp.ui.tree.CellValue;
import com.hp.ui.tree.ListNode;
import com.hp.ui.tree.NodeCell;

/**
 * Browses a list node as a table: one row a value, its name and the value; a
 * click on a node among them opens it (Back returns).
 */
class TableNavigator extends JPanel implements Navigator
{
  int[] values = new int[0];
  private final NodeCell root;
  private final Stack history;
  private final HistoryPanel panel;
  private final JButton backButton = new JButton("Back");
  private final JTable table;

  TableNavigator(NodeCell root,Stack history,HistoryPanel panel)
  {
    super(new BorderLayout());
    this.root    = root;
    this.history = history;
    this.panel   = panel;
    table = new CellRendererTable(this);
    table.addMouseListener(new TableDetailClickAdapter(this,table,(ListNode)root));
    backButton.addActionListener(new BackActionListener(this));
    backButton.setEnabled(!history.empty());
    layOut(this,backButton,new JLabel(root.getName()),table);
    execute();
  }
  /** The back button and the label above the table. */
  static void layOut(JPanel navigator,JButton back,JLabel label,JTable table)
  {
    Box top = Box.createHorizontalBox();
    top.add(back);
    top.add(Box.createHorizontalStrut(5));
    top.add(label);
    top.add(Box.createHorizontalGlue());
    navigator.add(top,BorderLayout.NORTH);
    navigator.add(new JScrollPane(table),BorderLayout.CENTER);
  }
  @Override
  public void execute()
  {
    update(root,values);
  }
  /** Shows the values the node holds. */
  void update(NodeCell node,int[] values)
  {
    table.setModel(new DataTableModel(new String[] {"",""},rowsOf(node)));
  }
  void navigateTo(NodeValue node)
  {
    if (node instanceof ListNode)
    panel.openEditor((NodeCell)node);
    else
    panel.openBrowser((NodeCell)node);
  }
  /** The name and the value of each value a node holds. */
  static Object[][] rowsOf(NodeCell node)
  {
    List elements = node instanceof NodeValue ? ((NodeValue)node).getElements() : Collections.emptyList();
    Object[][] rows = new Object[elements.size()][];
    for (int i = 0; i < rows.length; i++)
    rows[i] = new Object[] {((CellValue)elements.get(i)).getName(),elements.get(i)};
    return rows;
  }
  static Stack getHistory(TableNavigator t) { return t.history; }
  static Stack history(TableNavigator t) { return t.history; }
  static JButton getBackButton(TableNavigator t) { return t.backButton; }
  static HistoryPanel getHistoryPanel(TableNavigator t) { return t.panel; }
  static NodeCell getRoot(TableNavigator t) { return t.root; }
  static TableNavigator getUpdater(TableNavigator t) { return t; }
  static TableNavigator target(TableNavigator t) { return t; }
}
