package com.hp.app.core.client.gui;

import javax.swing.JMenuItem;

/**
 * An action offered in a menu.
 */
public interface MenuAction {
    JMenuItem getMenuItem();
}
