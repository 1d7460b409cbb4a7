/*
 * Adds the option named in the dialog's option combo box to that dialog. When ManagerFrame.flag is
 * zero and the dialog has no session, the option is looked up in the shared Environment. Otherwise
 * a new OptionEntry is built from the name alone.
 */
package com.hp.app.dialogs;

import com.hp.collections.Environment;
import com.hp.app.client.gui.swing.model.OptionEntry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddOptionActionListener implements ActionListener {

    AddOptionActionListener(final ItemDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(final ActionEvent event) {
        final String item = (String) ItemDialog.getOptionCombo(this.dialog)
                .getSelectedItem();
        // A session or a nonzero flag skips the lookup and falls through to the new OptionEntry
        // below.
        if (ManagerFrame.flag == 0) {
            if (ItemDialog.getSession(this.dialog) == null) {
                ItemDialog.addOption(this.dialog, Environment
                        .findOption(item));
                return;
            }
        }
        ItemDialog.addOption(this.dialog,
                new OptionEntry(item));
    }

    final ItemDialog dialog;

}
