package com.hp.app.core.client.gui;

import javax.swing.Action;

/**
 * A component that offers its own context actions.
 */
public interface ActionProvider {
    Action[] getActions();
}
