package com.hp.app.editor.tables;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A panel of closable tabs; it hides them when the last one closes.
 */
public class TabsPanel extends JPanel
{
  private final ClosableTabbedPane tabs = new ClosableTabbedPane();

  public TabsPanel()
  {
    super(new BorderLayout());
    tabs.lifecycle = new ForwardingListener(this);
    add(tabs,BorderLayout.CENTER);
  }
  public void addTab(String title,TabItem item)
  {
    tabs.addTab(title,item);
    refresh(this);
  }
  static void refresh(TabsPanel panel)
  {
    panel.tabs.setVisible(panel.tabs.getTabCount() > 0);
    panel.revalidate();
    panel.repaint();
  }
}
