/*
 * Chooses the server for a ConnectDialog from the text in its server combo box. The text is split
 * at "@", the part after it is looked up with Environment.findServer, and the result is set on the
 * dialog.
 */
package com.hp.app.dialogs;

import com.hp.collections.Environment;
import com.hp.app.client.gui.swing.model.ServerEntry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServerSelectActionListener implements ActionListener {

    ServerSelectActionListener(final ConnectDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(final ActionEvent event) {
        final String uri = (String) ConnectDialog.getServerCombo(this.dialog).getSelectedItem();
        // For example, "admin@alpha" splits into two parts and "alpha" is looked up. With flag
        // zero, text that does not split into exactly two parts is ignored.
        final String[] parts = uri.split("@");
        if (ManagerFrame.flag == 0) {
            if (parts.length != 2) {
                return;
            }
        }
        final ServerEntry server = Environment.findServer(parts[1]);
        ConnectDialog.setServer(this.dialog, server);
    }

    final ConnectDialog dialog;

}
