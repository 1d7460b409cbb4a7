/*
 * Handles window events for an EntryDialog. Closing the window sets the dialog's option pane value
 * to CLOSED_OPTION. Once the window has closed, it is unregistered as a client window of the
 * oracle.help Help class.
 */
package com.hp.app.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

import oracle.help.Help;

class EntryDialogWindowListener extends WindowAdapter {

    EntryDialogWindowListener(final EntryDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        EntryDialog.getOptionPane(this.dialog).setValue(new Integer(
                JOptionPane.CLOSED_OPTION));
    }

    @Override
    public void windowClosed(final WindowEvent e) {
        Help.unregisterClientWindow(e.getWindow());
    }

    final EntryDialog dialog;

}
