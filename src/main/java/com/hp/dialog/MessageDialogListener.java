package com.hp.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import oracle.help.Help;

/**
 * Takes a closed MessageDialog off the help system's client windows.
 */
class MessageDialogListener extends WindowAdapter {

    MessageDialogListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        Help.unregisterClientWindow(e.getWindow());
    }

    final MessageDialog dialog;
}
