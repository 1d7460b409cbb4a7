package com.hp.app.core.tasks;

/**
 * The model of a tabbed panel's tabs (TabbedPanelBase.getTabModel); the panels have none yet.
 */
public interface BottomTabListener {
}
