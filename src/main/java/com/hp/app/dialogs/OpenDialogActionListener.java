/*
 * Opens a ConnectDialog over the connector's owner frame, filled with its host list and default
 * host, and then refreshes the connector's status.
 */
package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenDialogActionListener implements ActionListener {

    OpenDialogActionListener(final SshConnector owner) {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent e) {
        new ConnectDialog(SshConnector.getOwnerFrame(this.owner),
                SshConnector.getHostList(this.owner), SshConnector.getDefaultHost(this.owner)).setVisible(true);
        // Runs after setVisible returns; for a modal dialog that is after the user has closed it.
        SshConnector.updateStatus(this.owner);

    }

    final SshConnector owner;

}
