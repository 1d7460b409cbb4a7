package com.hp.app.core.client.gui.markers;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

/**
 * Keeps a check box menu item checked as its toggle action is selected.
 */
public class CheckStateListener implements PropertyChangeListener {
    private final JCheckBoxMenuItem item;

    public CheckStateListener(JCheckBoxMenuItem item) {
        this.item = item;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        if (Action.SELECTED_KEY.equals(e.getPropertyName()))
            item.setState(Boolean.TRUE.equals(e.getNewValue()));
    }
}
