package com.hp.app.core.client.gui;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.event.ChangeListener;

/**
 * What one tab of a project window shows, with the actions it offers.
 */
public interface TabContent {
    JComponent getComponent();

    /** Told when the content changes (its status line, its actions). */
    void addChangeListener(ChangeListener listener);

    /** Actions of the tab's context menu. */
    Action[] getActions();

    Action[] getToolBarActions();

    /** Toggle actions of the window's menu while this tab is shown. */
    Action[] getContextActions();

    /** Adds the tab's own controls to the window's tool bar. */
    void populate(JToolBar toolBar);

    /** Brings what is shown up to date. */
    void refresh();

    /** The content that does the showing, where this one wraps another. */
    TabContent getDelegate();

    /** Closes the tab. */
    void close();

    /** Lets go of what the content shows; the tab is gone. */
    void release();
}
