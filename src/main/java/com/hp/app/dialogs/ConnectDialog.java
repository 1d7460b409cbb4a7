package com.hp.app.dialogs;

import com.hp.app.client.gui.swing.model.ServerEntry;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Picks the SSH server to tunnel through: an entry "user@host[:port]", taken on Enter or on
 * choosing it from the list.
 */
class ConnectDialog extends javax.swing.JDialog {
    private static ConnectDialog chosen;
    private final JComboBox serverCombo;
    private ServerEntry server;

    ConnectDialog(Frame owner, String[] hosts, String defaultHost) {
        super(owner, "SSH", true);
        serverCombo = new JComboBox(hosts);
        serverCombo.setEditable(true);
        serverCombo.setSelectedItem(defaultHost);
        serverCombo.addActionListener(new ServerSelectActionListener(this));
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new CancelActionListener(this));
        JPanel panel = new JPanel();
        panel.add(new JLabel("user@host"));
        panel.add(serverCombo);
        panel.add(cancelButton);
        getContentPane().add(panel);
        pack();
        setLocationRelativeTo(owner);
    }

    static JComboBox getServerCombo(ConnectDialog dialog) {
        return dialog.serverCombo;
    }

    /** Takes the server and closes the dialog. */
    static void setServer(ConnectDialog dialog, ServerEntry server) {
        dialog.server = server;
        chosen = dialog;
        dialog.dispose();
    }

    static void cancel(ConnectDialog dialog) {
        chosen = null;
    }

    /** The dialog whose server was taken last, once; null when it was cancelled. */
    static ConnectDialog takeChosen() {
        ConnectDialog dialog = chosen;
        chosen = null;
        return dialog;
    }

    static ServerEntry getServer(ConnectDialog dialog) {
        return dialog.server;
    }

    static String getUser(ConnectDialog dialog) {
        return ((String) dialog.serverCombo.getSelectedItem()).split("@")[0];
    }
}
