package com.hp.app.core.client.gui.input.host;

import com.hp.app.dialogs.SshConnector;
import com.hp.monitor.task.ConfigLoader;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The agent to connect to: its address ("host[:port]"), how often to retry, and the way to
 * reach it through an SSH tunnel.
 */
public class HostInputPanel extends JPanel {
    private final JComboBox hostCombo = new JComboBox(new Object[] { new ConfigLoader().getUrl() });
    private final JTextField retriesField = new JTextField(3);

    public HostInputPanel() {
        hostCombo.setEditable(true);
        add(new JLabel("Host"));
        add(hostCombo);
        add(new JLabel("Retries"));
        add(retriesField);
        add(new SshConnector(hostCombo));
    }

    public JComboBox getHostCombo() {
        return hostCombo;
    }

    /** The number of retries. */
    public JTextField getHostField() {
        return retriesField;
    }
}
