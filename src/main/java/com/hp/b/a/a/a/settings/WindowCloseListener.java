/*
 * When the user asks to close the window, the owner's closeWindow method is called, so it handles
 * all closing.
 */
package com.hp.b.a.a.a.settings;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {

    WindowCloseListener(final GroupComboListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        owner.closeWindow();
    }

    final GroupComboListener owner;

}
