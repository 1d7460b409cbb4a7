/*
 * Passes a button press on to ItemDialog.editSelected, which acts on whatever is selected in that
 * dialog.
 */
package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener implements ActionListener {

    EditActionListener(final ItemDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(final ActionEvent event) {
        ItemDialog.editSelected(this.dialog);
    }

    final ItemDialog dialog;

}
