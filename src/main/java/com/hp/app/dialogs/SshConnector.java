package com.hp.app.dialogs;

import com.hp.app.client.gui.swing.model.ServerEntry;
import com.hp.cli.Launcher;
import com.hp.net.session.Session;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;

import java.awt.Frame;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Reaches an agent through SSH: logs in to a server (prompting for what the login asks) and
 * forwards a local port to the agent's address as the server sees it, the one in the host box.
 * The host box then names the local end, so that connecting goes through the tunnel.
 */
public class SshConnector extends JPanel {
    static final Logger LOGGER = Launcher.getLogger();

    private static final Set<String> hosts = new LinkedHashSet<>();
    private static com.jcraft.jsch.Session tunnel;
    private final JComboBox hostCombo;
    private final JLabel status = new JLabel();

    public SshConnector(JComboBox hostCombo) {
        this.hostCombo = hostCombo;
        JButton button = new JButton("SSH...");
        button.addActionListener(new OpenDialogActionListener(this));
        add(button);
        add(status);
    }

    static Frame getOwnerFrame(SshConnector connector) {
        return JOptionPane.getFrameForComponent(connector);
    }

    /** The servers logged in to before, and this user at localhost. */
    static String[] getHostList(SshConnector connector) {
        Set<String> list = new LinkedHashSet<>(hosts);
        list.add(getDefaultHost(connector));
        return list.toArray(new String[0]);
    }

    static String getDefaultHost(SshConnector connector) {
        return hosts.isEmpty() ? System.getProperty("user.name") + "@localhost" : hosts.iterator().next();
    }

    /** After the server dialog: logs in to the server taken there and opens the tunnel. */
    static void updateStatus(SshConnector connector) {
        ConnectDialog chosen = ConnectDialog.takeChosen();
        if (chosen != null)
            connector.open(ConnectDialog.getUser(chosen), ConnectDialog.getServer(chosen));
    }

    private void open(String user, ServerEntry server) {
        String agent = ((String) hostCombo.getEditor().getItem()).trim();
        int colon = agent.lastIndexOf(':');
        try {
            if (tunnel != null)
                tunnel.disconnect();
            JSch.setLogger(new JschLogAdapter());
            com.jcraft.jsch.Session session = new JSch().getSession(user, server.getHost(), server.getPort());
            session.setUserInfo(new SwingUserInfo(this));
            session.connect(15000);
            int port = session.setPortForwardingL(0, colon > 0 ? agent.substring(0, colon) : agent,
                    colon > 0 ? Integer.parseInt(agent.substring(colon + 1)) : Session.DEFAULT_PORT);
            tunnel = session;
            hosts.add(user + "@" + server.getHost() + ":" + server.getPort());
            status.setText(user + "@" + server.getHost());
            hostCombo.setSelectedItem("localhost:" + port);
        } catch (JSchException | RuntimeException e) {
            LOGGER.warning(e.toString());
            JOptionPane.showMessageDialog(this, e.getMessage(), "SSH", JOptionPane.ERROR_MESSAGE);
        }
    }
}
