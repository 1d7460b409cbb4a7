/*
 * Adds the item named in the dialog's item combo box to that dialog's list. When ManagerFrame.flag
 * is zero and the dialog has no session, the item is looked up in the shared Environment.
 * Otherwise a new ItemEntry is built from the name, with -1 as its second value.
 */
package com.hp.app.dialogs;

import com.hp.collections.Environment;
import com.hp.app.client.gui.swing.model.ItemEntry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddItemActionListener implements ActionListener {

    AddItemActionListener(final ItemDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(final ActionEvent event) {
        final String item = (String) ItemDialog.getItemCombo(this.dialog)
                .getSelectedItem();
        // The Environment lookup happens only with a zero flag and no session; a session or a
        // nonzero flag falls through to the new entry below.
        if (ManagerFrame.flag == 0) {
            if (ItemDialog.getSession(this.dialog) == null) {
                ItemDialog.addItem(this.dialog, Environment
                        .findItem(item));
                return;
            }
        }
        ItemDialog.addItem(this.dialog,
                new ItemEntry(item, -1));
    }

    final ItemDialog dialog;

}
