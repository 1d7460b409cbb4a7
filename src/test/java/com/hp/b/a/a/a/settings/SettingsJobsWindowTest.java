package com.hp.b.a.a.a.settings;

import static com.hp.helpviewer.ui.Find.call;
import static com.hp.helpviewer.ui.Find.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;

import com.hp.agent.Agent;
import com.hp.app.client.gui.swing.dialogs.ManagerSection;
import com.hp.app.dialogs.EntryDialog;
import com.hp.app.dialogs.ItemDialog;
import com.hp.app.dialogs.ManagerFrame;
import com.hp.b.a.a.a.ui.window.ProjectOpener;
import com.hp.b.a.stats.ColumnScanner;
import com.hp.b.a.stats.MergeCollector;
import com.hp.b.a.stats.TripleRecordMerger;
import com.hp.collections.Environment;
import com.hp.collections.Messages;
import com.hp.helpviewer.desktop.support.ActionBus;
import com.hp.helpviewer.ui.MainFrame;
import com.hp.helpviewer.ui.WindowManager;
import com.hp.net.session.SessionTask;
import com.hp.tool.core.tasks.ActionContext;

/** The Tools menu's session windows, on a session with the stand-in agent. Needs a display: run under xvfb-run. */
@EnabledIfEnvironmentVariable(named = "DISPLAY", matches = ".+")
class SettingsJobsWindowTest {
    private static Agent agent;
    private static SessionTask view;

    @BeforeAll
    static void connect() throws Exception {
        Messages.setLocale(Locale.getDefault());
        agent = new Agent("localhost", 0);
        agent.start();
        System.setProperty("agent.host", "localhost");
        System.setProperty("agent.port", Integer.toString(agent.getPort()));
        SwingUtilities.invokeAndWait(() -> MainFrame.getInstance().display());
        SwingUtilities.invokeLater(() -> menuItem("File", "Connect...").doClick());
        String address = "localhost:" + agent.getPort();
        view = waitFor(() -> call(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree().getModel().getRoot();
            for (int i = 0; i < root.getChildCount(); i++) {
                Object holder = ((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject();
                if (holder instanceof SessionTask && holder.toString().endsWith(address))
                    return (SessionTask) holder;
            }
            return null;
        }));
    }

    @AfterAll
    static void stopAgent() throws Exception {
        agent.close();
    }

    @Test
    void controlConfigTurnsASettingOffAndTheAgentStopsSendingItsData() throws Exception {
        TripleRecordMerger threads = call(() -> new TripleRecordMerger(view.getTask().getContext()));
        MergeCollector heap = call(() -> new MergeCollector(view.getTask().getContext()));
        ControlFrame frame = openControlConfig();
        SwingUtilities.invokeAndWait(() -> {
            ItemPanel row = find(frame, ItemPanel.class, p -> p.getEntry().getKey().equals("threads"));
            find(row, JCheckBox.class, c -> true).doClick();
            button(frame, "OK").doClick();
            assertFalse(frame.isShowing());
        });
        Thread.sleep(300);
        int count = call(threads::getCount);
        int heapCount = call(heap::getCount);
        waitFor(() -> call(() -> heap.getCount() >= heapCount + 2));
        assertEquals(count, call(threads::getCount));

        openControlConfig();
        SwingUtilities.invokeAndWait(() -> {
            find(find(frame, ItemPanel.class, p -> p.getEntry().getKey().equals("threads")), JCheckBox.class,
                    c -> true).doClick();
            button(frame, "OK").doClick();
        });
        waitFor(() -> call(() -> threads.getCount() > count));
    }

    @Test
    void theOutputWindowShowsTheSessionsOutputScrolledToItsEndAndCloses() throws Exception {
        ControlFrame frame = openControlConfig();
        SwingUtilities.invokeAndWait(() -> button(frame, "Output").doClick());
        GroupComboListener output = showing(GroupComboListener.class);
        for (int i = 0; i < 80; i++)
            ControlFrame.getModel(frame).log("line " + i);
        JTextArea text = GroupComboListener.getTextArea(output);
        waitFor(() -> call(() -> text.getText().endsWith("line 79\n")));
        JViewport port = (JViewport) text.getParent();
        // read from the top, then more output: the window scrolls to its end
        SwingUtilities.invokeAndWait(() -> text.setCaretPosition(0));
        waitFor(() -> call(() -> port.getViewPosition().y == 0));
        ControlFrame.getModel(frame).log("last");
        waitFor(() -> call(() -> port.getViewPosition().y > 0
                && port.getViewPosition().y + port.getExtentSize().height >= text.getHeight()));
        SwingUtilities.invokeAndWait(() -> {
            button(output, "Close").doClick();
            assertFalse(output.isShowing());
            button(frame, "Cancel").doClick();
        });
    }

    @Test
    void theManagerAddsChecksRemovesTogglesSavesAndReloadsEntries() throws Exception {
        String[][] before = Environment.getEntries(true);
        try {
            tools("Manager");
            ManagerFrame manager = showing(ManagerFrame.class);
            JTable table = find(manager, JTable.class, t -> true);
            addEntry(manager, "heap", "old > 90%");
            addEntry(manager, "", "unnamed");

            // Apply checks the selected entry, the one just added: without a name it is refused
            SwingUtilities.invokeLater(() -> button(manager, "Apply").doClick());
            JOptionPane error = waitFor(() -> call(() -> showingPane(p -> p.getMessageType() == JOptionPane.ERROR_MESSAGE)));
            SwingUtilities.invokeLater(() -> error.setValue(JOptionPane.OK_OPTION));

            // a double click edits the entry; Remove takes it off
            SwingUtilities.invokeLater(() -> {
                table.setRowSelectionInterval(1, 1);
                Rectangle cell = table.getCellRect(1, 0, true);
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                        cell.x + 2, cell.y + 2, 2, false));
            });
            EntryDialog edit = showing(EntryDialog.class);
            SwingUtilities.invokeLater(() -> find(edit, JOptionPane.class, p -> true).setValue("Remove"));
            waitFor(() -> call(() -> table.getRowCount() == 1));

            SwingUtilities.invokeAndWait(() -> {
                JButton toggle = button(manager, "Activate all");
                toggle.doClick();
                toggle.doClick();
                assertEquals(Boolean.FALSE, table.getValueAt(0, 2));
                toggle.doClick();
                assertEquals(Boolean.TRUE, table.getValueAt(0, 2));
                button(manager, "Save").doClick();
            });
            waitFor(() -> call(() -> find(MainFrame.getStatusBar(), JLabel.class,
                    l -> "Entries handed to the agent".equals(l.getText())) != null));
            assertTrue(Arrays.stream(Environment.getEntries(true))
                    .anyMatch(e -> Arrays.equals(e, new String[] { "ENTRIES", "heap", "old > 90%", "true" })));

            // what is not saved, Reload drops
            tools("Manager");
            ManagerFrame again = showing(ManagerFrame.class);
            addEntry(again, "tmp", "x");
            SwingUtilities.invokeAndWait(() -> {
                JTable shown = find(again, JTable.class, t -> true);
                assertEquals(2, shown.getRowCount());
                button(again, "Reload").doClick();
                assertEquals(1, shown.getRowCount());
                assertEquals("heap", shown.getValueAt(0, 0));
                button(again, "Close").doClick();
            });
        } finally {
            restore(before, "ENTRIES");
        }
    }

    @Test
    void theManagersRulesSectionChecksTheRulesActiveOrAdded() throws Exception {
        String[][] before = Environment.getEntries(true);
        try {
            Environment.putEntries(true, "RULES", new Object[][] { { "CPU", "load > 2", "true" } });
            tools("Manager");
            ManagerFrame manager = showing(ManagerFrame.class);
            JTable table = find(manager, JTable.class, t -> true);
            SwingUtilities.invokeAndWait(() -> find(manager, JComboBox.class, c -> true).setSelectedItem(ManagerSection.RULES));
            addEntry(manager, "Heap", "old > 90%");
            SwingUtilities.invokeAndWait(() -> {
                assertTrue(ruleChecked(table, 0) && ruleChecked(table, 1));
                table.setValueAt(Boolean.FALSE, 0, 2);
                table.setValueAt(Boolean.FALSE, 1, 2);
                // switched off, the stored rule shows unchecked, the one added in this dialog checked
                assertFalse(ruleChecked(table, 0));
                assertTrue(ruleChecked(table, 1));
                button(manager, "Save").doClick();
            });
            waitFor(() -> call(() -> find(MainFrame.getStatusBar(), JLabel.class,
                    l -> "Entries handed to the agent".equals(l.getText())) != null));
        } finally {
            restore(before, "RULES");
        }
    }

    /** Stores the section's global entries as they were. */
    private static void restore(String[][] before, String section) {
        List<Object[]> rows = new ArrayList<>();
        for (String[] e : before)
            if (e[0].equals(section))
                rows.add(new Object[] { e[1], e[2], e[3] });
        Environment.putEntries(true, section, rows.toArray(new Object[0][]));
        Environment.storeEntries();
    }

    private static boolean ruleChecked(JTable table, int row) {
        return ((JCheckBox) table.prepareRenderer(table.getCellRenderer(row, 3), row, 3)).isSelected();
    }

    @Test
    void theItemDialogAddsAndRemovesTheSessionsItemsAndOptions() throws Exception {
        tools("Items");
        ItemDialog dialog = showing(ItemDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            List<JComboBox> combos = all(dialog, JComboBox.class, c -> true);
            List<JButton> adds = all(dialog, JButton.class, b -> "Add".equals(b.getText()));
            List<JList> lists = all(dialog, JList.class, l -> true);
            combos.get(0).setSelectedItem("eden");
            adds.get(0).doClick();
            combos.get(1).setSelectedItem("option12");
            adds.get(1).doClick();
            assertEquals(1, lists.get(0).getModel().getSize());
            lists.get(0).setSelectedIndex(0);
            button(dialog, "Remove").doClick();
            assertEquals(0, lists.get(0).getModel().getSize());
            button(dialog, "Close").doClick();
        });
        // the session keeps them
        tools("Items");
        ItemDialog again = waitFor(() -> call(() -> {
            ItemDialog shown = showingWindow(ItemDialog.class);
            return shown != dialog ? shown : null;
        }));
        SwingUtilities.invokeAndWait(() -> {
            List<JList> lists = all(again, JList.class, l -> true);
            assertEquals(0, lists.get(0).getModel().getSize());
            assertEquals(1, lists.get(1).getModel().getSize());
            again.dispose();
        });
    }

    @Test
    void theCpuChartRisesWithTheAgentsCpuShareUnderItsCpuSetting() throws Exception {
        ProjectOpener window = waitFor(() -> call(() -> (ProjectOpener) WindowManager.getWindows().stream()
                .filter(w -> w instanceof ProjectOpener && ((ProjectOpener) w).getPanel().getContext() == view)
                .findFirst().orElse(null)));
        ActionBus.setContext(new ActionContext(window)); // as the window's activation does
        SwingUtilities.invokeAndWait(() -> {
            window.menuSelected(null);
            find(window.getJMenuBar(), JMenuItem.class, i -> "CPU".equals(i.getText())).doClick();
        });
        waitFor(() -> call(() -> find(window, JLabel.class, l -> "cpu 1000".equals(l.getText()))));
        // the load, which no setting of the agent names, under its own key
        assertTrue(call(() -> find(window, JLabel.class, l -> "load".equals(l.getText())) != null));
        SwingUtilities.invokeAndWait(() -> window.getPanel().closeActiveTab());

        ColumnScanner cpu = call(() -> new ColumnScanner(view.getTask().getContext()));
        int count = call(cpu::getCount);
        Thread busy = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted())
                ;
        });
        busy.start();
        try {
            waitFor(() -> call(() -> cpu.getCount() > count && cpu.getFirstValue() >= 50));
            assertTrue(call(() -> cpu.getFirstValue() <= 100 * cpu.getWidth()));
        } finally {
            busy.interrupt();
        }
    }

    private static ControlFrame openControlConfig() throws Exception {
        tools("Control config");
        return showing(ControlFrame.class);
    }

    /** Add in the manager: the entry dialog, filled in and confirmed. */
    private static void addEntry(ManagerFrame manager, String name, String query) throws Exception {
        int rows = call(() -> find(manager, JTable.class, t -> true).getRowCount());
        SwingUtilities.invokeLater(() -> button(manager, "Add").doClick());
        EntryDialog dialog = showing(EntryDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            List<JTextField> fields = all(dialog, JTextField.class, f -> true);
            fields.get(0).setText(name);
            fields.get(1).setText(query);
            find(dialog, JOptionPane.class, p -> true).setValue("OK");
        });
        waitFor(() -> call(() -> find(manager, JTable.class, t -> true).getRowCount() == rows + 1));
    }

    /** Selects the session in the navigation tree and picks the item of the Tools menu. */
    private static void tools(String item) throws Exception {
        SwingUtilities.invokeAndWait(() -> tree()
                .setSelectionPath(new TreePath(((DefaultMutableTreeNode) view.getValue()).getPath())));
        SwingUtilities.invokeLater(() -> menuItem("Tools", item).doClick());
    }

    private static JTree tree() {
        return find(MainFrame.getInstance(), JTree.class, t -> true);
    }

    private static JMenuItem menuItem(String menu, String item) {
        JMenu found = find(MainFrame.getInstance().getJMenuBar(), JMenu.class, m -> menu.equals(m.getText()));
        return find(found, JMenuItem.class, i -> item.equals(i.getText()));
    }

    private static JButton button(Container container, String text) {
        return find(container, JButton.class, b -> text.equals(b.getText()));
    }

    private static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test) {
        List<T> found = all(container, type, test);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The components of the type under the container (menus included) that pass the test, in order. */
    private static <T extends Component> List<T> all(Container container, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        Component[] children = container instanceof JMenu ? ((JMenu) container).getMenuComponents()
                : container.getComponents();
        for (Component child : children) {
            if (type.isInstance(child) && test.test(type.cast(child)))
                found.add(type.cast(child));
            if (child instanceof Container)
                found.addAll(all((Container) child, type, test));
        }
        return found;
    }

    private static <T extends Window> T showingWindow(Class<T> type) {
        for (Window window : Window.getWindows())
            if (type.isInstance(window) && window.isShowing())
                return type.cast(window);
        return null;
    }

    private static <T extends Window> T showing(Class<T> type) throws Exception {
        return waitFor(() -> call(() -> showingWindow(type)));
    }

    private static JOptionPane showingPane(Predicate<JOptionPane> test) {
        for (Window window : Window.getWindows()) {
            JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class, test) : null;
            if (pane != null)
                return pane;
        }
        return null;
    }

}
