/*
 * Moves keyboard focus to the entry dialog's name field each time the dialog is shown, so typing
 * starts in that field.
 */
package com.hp.app.dialogs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentShownListener extends ComponentAdapter {

    ComponentShownListener(final EntryDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void componentShown(final ComponentEvent e) {
        EntryDialog.getNameField(this.dialog).requestFocusInWindow();
    }

    final EntryDialog dialog;

}
