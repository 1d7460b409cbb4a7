/*
 * Passes a button press on to ItemDialog.removeSelected, which removes whatever is selected in
 * that dialog.
 */
package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveActionListener implements ActionListener {

    RemoveActionListener(final ItemDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(final ActionEvent event) {
        ItemDialog.removeSelected(this.dialog);
    }

    final ItemDialog dialog;

}
