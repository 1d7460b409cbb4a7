/*
 * Handles the cancel button: the ConnectDialog's cancel method runs first, and the dialog is then
 * disposed.
 */
package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {

    CancelActionListener(final ConnectDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(final ActionEvent e) {
        ConnectDialog.cancel(this.dialog);
        this.dialog.dispose();
    }

    final ConnectDialog dialog;

}
