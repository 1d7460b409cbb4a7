package com.hp.base.app.gui.swing;

import javax.swing.Action;
import javax.swing.JToolBar;

/**
 * A view that puts its actions on the tool bar of the window showing it.
 */
public interface ToolBarProvider {
    void populateToolBar(JToolBar toolBar);

    Action[] getToolBarActions();
}
