/*
 * Closes the selected tab of a ClosableTabbedPane when a press lands inside its close icon's
 * bounds. It removes the tab and its TabItem, clears that item, and calls the pane's lifecycle
 * activate once no tabs remain.
 */
package com.hp.app.editor.tables;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TabCloseAdapter extends MouseAdapter
{
  final ClosableTabbedPane tabs;

  TabCloseAdapter(ClosableTabbedPane tabs)
  {
    this.tabs = tabs;
  }

  @Override
  public void mousePressed(MouseEvent event)
  {
    int check = BasePanel.flag;
    int index = tabs.getSelectedIndex();

    // An index of -1 means no tab is selected, so there is nothing to close.
    if (index < 0)
    return;

    TabCloseIcon icon  = (TabCloseIcon)tabs.getIconAt(index);
    Object       found = icon.getBounds();

    if (check == 0)
    {
      // only a press on the close icon removes the tab
      Rectangle bounds = (Rectangle)found;

      if (!bounds.contains(event.getX(),event.getY())) 
      return;

      tabs.remove(index);
      // tabItems is kept in step with the tab indexes, so the same index removes the matching
      // item.
      found = tabs.tabItems.remove(index);
    }

    TabItem item = (TabItem)found;

    item.clear();

    if (check == 0)
    if (tabs.getTabCount() != 0)
    return;

    if (check == 0)
    if (tabs.lifecycle == null)
    return;

      tabs.lifecycle.activate();
  }
}
