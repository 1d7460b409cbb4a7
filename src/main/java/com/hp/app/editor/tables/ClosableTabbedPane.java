package com.hp.app.editor.tables;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

/**
 * Tabs that each close with a press on their icon; the last one closed activates the lifecycle.
 */
class ClosableTabbedPane extends JTabbedPane
{
  final List tabItems = new ArrayList();
  Lifecycle lifecycle;

  ClosableTabbedPane()
  {
    addMouseListener(new TabCloseAdapter(this));
  }
  void addTab(String title,TabItem item)
  {
    tabItems.add(item);
    addTab(title,new TabCloseIcon(),item.getComponent());
  }
}
