package com.hp.b.a.a.a.ui.window.task;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;

/**
 * The tabs of a project window. A closable tab has a close box; a right click
 * shows the context actions of the tab shown.
 */
public class ResultSelector extends JTabbedPane {
    final TabbedPanelBase owner;

    public ResultSelector(TabbedPanelBase panel) {
        owner = panel;
        addMouseListener(new TabCloseListener(this, panel));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }
        });
    }

    public void addTab(String title, JComponent component, boolean closable) {
        insertTab(title, closable ? new TabIcon() : null, component, null, getTabCount());
    }

    public void removeTab(String title) {
        int index = indexOfTab(title);
        if (index >= 0)
            remove(index);
    }

    public boolean containsTab(String title) {
        return indexOfTab(title) >= 0;
    }

    /** Forgets the tabs after they are all removed. */
    public void reset() {
        setSelectedIndex(-1);
    }

    /** Removes a tab and lets go of what it showed. */
    void removeIndex(int index, TabbedPanelBase panel) {
        Component component = getComponentAt(index);
        if (panel.getContentFor(component) != null)
            panel.getContentFor(component).release();
        panel.forgetComponent(component);
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger() || indexAtLocation(e.getX(), e.getY()) < 0)
            return;
        Action[] actions = owner.getContextMenuActions();
        if (actions.length == 0)
            return;
        JPopupMenu menu = new JPopupMenu();
        for (Action action : actions)
            menu.add(action);
        menu.show(this, e.getX(), e.getY());
    }

    /** Lays the tabs out again after one was closed. */
    static void refresh(ResultSelector tabs) {
        tabs.revalidate();
        tabs.repaint();
    }
}
