/*
 * Closes the ItemDialog by disposing it when the attached button fires and does nothing else.
 */
package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeButtonListener implements ActionListener {

    DisposeButtonListener(final ItemDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(final ActionEvent event) {
        this.dialog.dispose();
    }

    final ItemDialog dialog;

}
