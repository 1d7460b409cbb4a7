/*
 * Closes the selected tab of a ResultSelector when a mouse press lands inside the close area of
 * that tab's TabIcon. It removes the tab, releases the TabContent the panel holds for its
 * component, and then refreshes the selector.
 */
package com.hp.b.a.a.a.ui.window.task;

import com.hp.app.core.client.gui.TabContent;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TabCloseListener extends MouseAdapter {

    final ResultSelector tabbedPane;
    final TabbedPanelBase panel;

    TabCloseListener(ResultSelector tabbedPane, TabbedPanelBase panel) {
        this.tabbedPane = tabbedPane;
        this.panel = panel;
    }

    @Override
    public void mousePressed(MouseEvent me) {
    	boolean b = TabbedPanelBase.guard;
        // Only the selected tab is considered, not the tab under the pointer.
        int tabNumber = tabbedPane.getSelectedIndex();
        if (tabNumber < 0) {
            return;
        }
        // The cast requires every tab icon to be a TabIcon or null.
        TabIcon tabIcon = (TabIcon) tabbedPane.getIconAt(tabNumber);
        if (b | tabIcon != null) {
            if (tabIcon.getCloseBounds().contains(me.getX(), me.getY())) {
                // The component is read before removal, because removing the tab changes the
                // selection. The panel's map still holds its content afterwards.
                Component comp = tabbedPane.getSelectedComponent();
                tabbedPane.remove(tabNumber);
                TabContent tc = panel.getContentFor(comp);
                if (b | tc != null) {
                    tc.release();
                }
                ResultSelector.refresh(tabbedPane);
            }
        }
    }
}
