package com.hp.helpviewer.ui;

import static com.hp.helpviewer.ui.Find.call;
import static com.hp.helpviewer.ui.Find.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.net.ServerSocket;
import java.util.Locale;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;

import com.hp.agent.Agent;
import com.hp.b.a.a.a.ui.window.ProjectOpener;
import com.hp.b.a.d.rules.AbstractRule;
import com.hp.b.a.d.rules.ModuleRegistry;
import com.hp.b.a.stats.BuildModel;
import com.hp.b.a.stats.MergeCollector;
import com.hp.b.a.stats.TimingRecord;
import com.hp.b.a.stats.TripleRecordMerger;
import com.hp.collections.Messages;
import com.hp.net.session.Session;
import com.hp.net.session.SessionTask;

/** File > Connect against the stand-in agent, directly and through SSH; the session opens in its project window. Needs a display: run under xvfb-run. */
@EnabledIfEnvironmentVariable(named = "DISPLAY", matches = ".+")
class SessionWindowTest {
    private Agent agent;

    @BeforeEach
    void startAgent() throws Exception {
        Messages.setLocale(Locale.getDefault());
        agent = new Agent("localhost", 0);
        agent.start();
    }

    @AfterEach
    void stopAgent() throws Exception {
        agent.close();
    }

    @Test
    void aBadHostIsReportedThenTheChosenViewFillsItsContextAndJoinsTheTree() throws Exception {
        JComboBox host = connectToNothing();
        Rectangle moved = new Rectangle(40, 30, 1200, 700);
        SwingUtilities.invokeAndWait(() -> MainFrame.getInstance().setBounds(moved));
        SessionTask view = connect(host, "localhost:" + agent.getPort());
        waitFor(() -> call(() -> !SwingUtilities.getWindowAncestor(host).isDisplayable()));
        assertEquals(moved, call(() -> MainFrame.getInstance().getBounds()));
        assertTrue(view.describe().startsWith(view.toString()), view.describe());
        waitFor(() -> call(() -> WindowManager.getWindows().stream().anyMatch(
                w -> w instanceof ProjectOpener && ((ProjectOpener) w).getPanel().getContext() == view)));
        MergeCollector heap = call(() -> new MergeCollector(view.getTask().getContext()));
        TripleRecordMerger threads = call(() -> new TripleRecordMerger(view.getTask().getContext()));
        waitFor(() -> call(() -> threads.getCount() >= 2 && heap.getCount() >= 2));
        int last = call(() -> threads.getCount() - 1);
        assertTrue(call(() -> threads.getElement(0, last)) > 0);
        assertTrue(call(() -> heap.getElement(0, heap.getCount() - 1)) > 0);

        System.gc();
        BuildModel times = call(() -> new BuildModel(view.getTask().getContext()));
        TimingRecord latest = waitFor(() -> call(times::getLatest));
        assertTrue(latest.getStart() > 0 && latest.getEnd() >= latest.getStart() && !call(() -> times.getLabel(0)).isEmpty());
        assertTrue(call(() -> ModuleRegistry.filterApplicable(view.getTask().getContext().getEntries()).stream()
                .anyMatch(rule -> "Cache timing".equals(((AbstractRule) rule).getLabel()))));
    }

    @Test
    void removingTheSessionFromTheTreeReleasesIt() throws Exception {
        SessionTask view = connect(connectToNothing(), "localhost:" + agent.getPort());
        assertEquals(2, agentView().getState());
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = Find.in(MainFrame.getInstance(), JTree.class, t -> true);
            tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) view.getValue()).getPath()));
            Find.in(MainFrame.getInstance(), JButton.class, b -> "Remove".equals(b.getText())).doClick();
        });
        waitFor(() -> view.getState() == 3 && agentView().getState() == 0);
    }

    @Test
    void aViewWatchedByAnotherClientIsTakenOverOnceConfirmed() throws Exception {
        SessionTask first = connect(connectToNothing(), "localhost:" + agent.getPort());
        System.setProperty("agent.port", Integer.toString(agent.getPort()));
        menuConnect();
        answer(waitFor(() -> showing(JOptionPane.class, p -> p.getOptionType() == JOptionPane.OK_CANCEL_OPTION)),
                JOptionPane.OK_OPTION);
        listed(view -> view != first && view.toString().equals(first.toString()));
        waitFor(() -> first.getState() == 3);
    }

    @Test
    void throughSshWithAPasswordTheTunnelReachesTheAgent() throws Exception {
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("localhost");
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sshd.setPasswordAuthenticator((user, password, session) -> "secret".equals(password));
        sshd.setKeyboardInteractiveAuthenticator(null);
        sshd.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        sshd.start();
        try {
            JComboBox host = connectToNothing();
            String agentAddress = "localhost:" + agent.getPort();
            SwingUtilities.invokeAndWait(() -> host.setSelectedItem(agentAddress));
            SwingUtilities.invokeLater(() -> showing(JButton.class, b -> "SSH...".equals(b.getText())).doClick());
            JComboBox server = waitFor(() -> showing(JComboBox.class, c -> c != host));
            SwingUtilities.invokeLater(() -> server.setSelectedItem("tester@localhost:" + sshd.getPort()));
            answer(waitFor(() -> showing(JOptionPane.class, p -> p.getOptionType() == JOptionPane.YES_NO_OPTION)),
                    JOptionPane.YES_OPTION);
            JOptionPane password = waitFor(() -> showing(JOptionPane.class,
                    p -> Find.in(p, JPasswordField.class, f -> true) != null));
            SwingUtilities.invokeAndWait(() -> Find.in(password, JPasswordField.class, f -> true).setText("secret"));
            answer(password, JOptionPane.OK_OPTION);
            waitFor(() -> call(() -> !agentAddress.equals(host.getSelectedItem())));
            String tunnel = call(() -> (String) host.getSelectedItem());
            SessionTask view = connect(host, tunnel);
            assertTrue(view.toString().endsWith(tunnel), view.toString());
            assertNotEquals(agentAddress, tunnel);
            TripleRecordMerger threads = call(() -> new TripleRecordMerger(view.getTask().getContext()));
            waitFor(() -> call(() -> threads.getCount() >= 2));
        } finally {
            sshd.stop();
        }
    }

    /** File > Connect with the agent setting at a closed port: the error shows, then the host box. */
    private static JComboBox connectToNothing() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("agent.host", "localhost");
        System.setProperty("agent.port", Integer.toString(closed));
        SwingUtilities.invokeAndWait(() -> MainFrame.getInstance().display());
        menuConnect();
        JOptionPane error = waitFor(() -> showing(JOptionPane.class, p -> true));
        assertTrue(error.getMessage().toString().contains("localhost:" + closed), error.getMessage().toString());
        answer(error, JOptionPane.OK_OPTION);
        return waitFor(() -> showing(JComboBox.class, JComboBox::isEditable));
    }

    /** Enters the host and connects; returns the session once the tree lists it. */
    private static SessionTask connect(JComboBox host, String address) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            host.setSelectedItem(address);
            showing(JButton.class, b -> "Connect".equals(b.getText())).doClick();
        });
        return listed(view -> view.toString().endsWith(address));
    }

    private static void menuConnect() {
        SwingUtilities.invokeLater(() -> Find.in(MainFrame.getInstance().getJMenuBar(), JMenuItem.class,
                item -> "Connect...".equals(item.getText())).doClick());
    }

    /** Waits for the tree to list a session that passes the test. */
    private static SessionTask listed(Predicate<SessionTask> test) throws Exception {
        return waitFor(() -> call(() -> {
            JTree tree = Find.in(MainFrame.getInstance(), JTree.class, t -> true);
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            for (int i = root.getChildCount() - 1; i >= 0; i--) {
                Object holder = ((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject();
                if (holder instanceof SessionTask && test.test((SessionTask) holder))
                    return (SessionTask) holder;
            }
            return null;
        }));
    }

    private SessionTask agentView() {
        Session session = new Session("localhost:" + agent.getPort());
        session.open(0);
        SessionTask view = (SessionTask) session.getViews().get(0);
        session.close();
        return view;
    }

    private static void answer(JOptionPane pane, int value) {
        SwingUtilities.invokeLater(() -> pane.setValue(value));
    }

    private static <T extends java.awt.Component> T showing(Class<T> type, Predicate<T> test) {
        for (Window window : Window.getWindows()) {
            T found = window.isShowing() ? Find.in(window, type, c -> c.isShowing() && test.test(c)) : null;
            if (found != null)
                return found;
        }
        return null;
    }

}
