/*
 * Adds a new entry to the manager frame: a button press opens a blank entry dialog over the
 * frame's owner window, then stores the entry the dialog returns as active.
 */
package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddEntryActionListener implements ActionListener {

    AddEntryActionListener(final ManagerFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed(final ActionEvent e) {
        final EntryDialog dialog = new EntryDialog(ManagerFrame.getOwnerWindow(this.frame));
        dialog.show();
        // A null name leaves the frame's entries untouched.
        if (dialog.getEntryName() != null) {
            ManagerFrame.putEntry(this.frame, dialog.getEntryName(), dialog.getEntryQuery(), true);

        }
    }

    final ManagerFrame frame;

}
