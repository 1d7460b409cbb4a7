package com.hp.app.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;

import com.hp.collections.Messages;
import com.hp.helpviewer.ui.Find;
import com.hp.helpviewer.ui.MainFrame;
import com.hp.helpviewer.ui.WindowManager;
import com.hp.tool.core.model.property.PropertyValue;

/** The results window on this JVM's MBeans, from Tools > Results. Needs a display: run under xvfb-run. */
@EnabledIfEnvironmentVariable(named = "DISPLAY", matches = ".+")
class ResultsWindowTest {
    private static MainWindow window;
    private static ResultsPanel panel;

    @BeforeAll
    static void openResults() throws Exception {
        Messages.setLocale(Locale.ROOT);
        SwingUtilities.invokeAndWait(() -> menuItem(find(MainFrame.getInstance().getJMenuBar(), JMenu.class, m -> "Tools".equals(m.getText())), "Results").doClick());
        window = (MainWindow) WindowManager.getWindows().stream().filter(w -> w instanceof MainWindow).findFirst().get();
        panel = MainWindow.getController(window);
        waitFor(() -> ResultsPanel.getNodeCombo(panel).getItemCount() > 0 && ResultsPanel.getGroupCombo(panel).getItemCount() > 0);
    }

    @AfterAll
    static void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> window.closeWindow());
    }

    @Test
    void aPickedCounterGroupFillsTheFourTablesAndIsReadAnew() throws Exception {
        pick("java.lang", "type=Memory");
        JTable[] tables = { ResultsPanel.getFirstTable(panel), ResultsPanel.getThirdTable(panel),
                ResultsPanel.getFourthTable(panel), find(ResultsPanel.getFourthView(panel), JTable.class, t -> true) };
        String[][] shown = { { "0", "HeapMemoryUsage" }, { "0", "query = java.lang:type=Memory" },
                { "1", "NonHeapMemoryUsage" }, { "0", "ObjectPendingFinalizationCount" } };
        for (int tab = 3; tab >= 0; tab--) {
            int index = tab;
            SwingUtilities.invokeAndWait(() -> ResultsPanel.getTopTabs(panel).setSelectedIndex(index));
            SwingUtilities.invokeAndWait(() -> {
                assertTrue(ResultsPanel.getTopTabs(panel).isEnabledAt(index));
                assertTrue(column(tables[index], Integer.parseInt(shown[index][0])).contains(shown[index][1]));
            });
        }
        // the engine reads the group anew every five seconds
        TableModel before = tables[0].getModel();
        waitFor(() -> tables[0].getModel() != before);
        SwingUtilities.invokeAndWait(() -> assertTrue(column(tables[0], 0).contains("HeapMemoryUsage")));
    }

    @Test
    void aRejectedValueStaysRedUntilEditedAgainAndAGoodOneShowsAtOnce() throws Exception {
        pick("java.lang", "type=Memory");
        JTable table = ResultsPanel.getFirstTable(panel);
        int row = Find.call(() -> column(table, 0).indexOf("Verbose"));
        SwingUtilities.invokeAndWait(() -> {
            table.getModel().setValueAt("maybe", row, 1);
            Component cell = table.prepareRenderer(table.getCellRenderer(row, 1), row, 1);
            assertEquals(Color.RED, cell.getForeground());
            assertEquals("neither true nor false: maybe", ((JComponent) cell).getToolTipText());
        });
        // the five-second read keeps it
        TableModel before = table.getModel();
        waitFor(() -> table.getModel() != before);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("maybe", String.valueOf(table.getValueAt(row, 1)));
            table.getModel().setValueAt("false", row, 1);
            assertEquals(Boolean.FALSE, ((PropertyValue) table.getValueAt(row, 1)).getValue());
        });
    }

    @Test
    void theDetailsShowTheNodeStatusStateSamplesChecksAndAttributes() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            if (!window.getHasTabs()) {
                find(window.getFrame(), JButton.class, b -> "Details".equals(b.getText())).doClick();
            }
            // the checks are evaluated while their tab is shown
            ResultsPanel.getBottomTabs(panel).setSelectedIndex(2);
        });
        waitFor(() -> tableOfTab(3).getValueAt(2, 1).equals(String.valueOf(ProcessHandle.current().pid()))
                && tableOfTab(2).getRowCount() == 4);
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(window.getHasTabs());
            JTable status = tableOfTab(0);
            assertEquals(ManagementFactory.getRuntimeMXBean().getName(), status.getValueAt(0, 1));
            assertEquals(System.getProperty("os.name"), status.getValueAt(14, 1));
            assertEquals(System.getProperty("os.arch"), status.getValueAt(16, 1));
            assertFalse(((String) tableOfTab(3).getValueAt(8, 1)).isEmpty());
            assertTrue(column(tableOfTab(1), 0).contains("TotalCompilationTime"));
            JTable checks = tableOfTab(2);
            assertEquals(4, checks.getRowCount());
            Component verdict = checks.prepareRenderer(checks.getCellRenderer(0, 4), 0, 4);
            assertEquals(Color.green.darker(), verdict.getForeground());
            assertTrue(column(tableOfTab(4), 1).contains("LoadedClassCount"));
            menuItem(find(window.getFrame(), JMenu.class, m -> "Tools".equals(m.getText())), "Switch view").doClick();
            assertFalse(window.getHasTabs());
        });
    }

    @Test
    void theFilterDialogOffersTheGroupsThatContainTheFilterOrThatDoNot() throws Exception {
        pick("java.lang", "type=Memory");
        SwingUtilities.invokeLater(() -> find(window.getFrame(), JButton.class, b -> b.getAction() instanceof OpenFileAction).doClick());
        SettingsDialog dialog = showing(SettingsDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            JList list = find(dialog, JList.class, l -> true);
            int all = list.getModel().getSize();
            JComboBox filter = find(dialog, JComboBox.class, c -> true);
            filter.setSelectedItem("GarbageCollector");
            find(dialog, JRadioButton.class, b -> "Containing".equals(b.getText())).doClick();
            List<String> containing = items(list);
            assertFalse(containing.isEmpty());
            assertTrue(containing.stream().allMatch(s -> s.contains("GarbageCollector")));
            find(dialog, JRadioButton.class, b -> "Not containing".equals(b.getText())).doClick();
            assertEquals(all - containing.size(), list.getModel().getSize());
            assertTrue(items(list).stream().noneMatch(s -> s.contains("GarbageCollector")));
            find(dialog, JRadioButton.class, b -> "Containing".equals(b.getText())).doClick();
            find(dialog, JButton.class, b -> "Save".equals(b.getText())).doClick();
            assertFalse(dialog.isShowing());
            JComboBox groups = ResultsPanel.getGroupCombo(panel);
            assertEquals(containing.size(), groups.getItemCount());
            assertEquals(containing.get(0), groups.getSelectedItem().toString());
        });
    }

    @Test
    void theToolsMenuOpensTheHelpTopicOfTheTabShown() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ResultsPanel.getTopTabs(panel).setSelectedIndex(2);
            menuItem(find(window.getFrame(), JMenu.class, m -> "Tools".equals(m.getText())), "Help on Values").doClick();
        });
        Frame help = showing(Frame.class, f -> "Help".equals(f.getTitle()));
        SwingUtilities.invokeAndWait(() -> assertEquals("results-values", find(help, JEditorPane.class, p -> true).getPage().getRef()));
    }

    private static void pick(String node, String group) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JComboBox nodes = ResultsPanel.getNodeCombo(panel);
            for (int i = 0; i < nodes.getItemCount(); i++) {
                if (nodes.getItemAt(i).toString().equals(node)) {
                    nodes.setSelectedIndex(i);
                }
            }
            JComboBox groups = ResultsPanel.getGroupCombo(panel);
            for (int i = 0; i < groups.getItemCount(); i++) {
                if (groups.getItemAt(i).toString().equals(group)) {
                    groups.setSelectedIndex(i);
                }
            }
            assertEquals(group, groups.getSelectedItem().toString());
        });
    }

    /** The table of a tab of the details. */
    private static JTable tableOfTab(int index) {
        return find((Container) ResultsPanel.getBottomTabs(panel).getComponentAt(index), JTable.class, t -> true);
    }

    private static List<String> column(JTable table, int column) {
        List<String> values = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            values.add(String.valueOf(table.getValueAt(row, column)));
        }
        return values;
    }

    private static List<String> items(JList list) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            values.add(list.getModel().getElementAt(i).toString());
        }
        return values;
    }

    private static JMenuItem menuItem(JMenu menu, String text) {
        for (Component item : menu.getMenuComponents()) {
            if (item instanceof JMenuItem && text.equals(((AbstractButton) item).getText())) {
                return (JMenuItem) item;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test) {
        Component[] children = container instanceof JMenu ? ((JMenu) container).getMenuComponents()
                : container.getComponents();
        for (Component child : children) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        if (container instanceof javax.swing.JFrame && ((javax.swing.JFrame) container).getJMenuBar() != null) {
            return find(((javax.swing.JFrame) container).getJMenuBar(), type, test);
        }
        return null;
    }

    private static <T extends Window> T showing(Class<T> type) throws InterruptedException {
        return showing(type, w -> true);
    }

    private static <T extends Window> T showing(Class<T> type, Predicate<T> test) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w))) {
                    return type.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    /** Waits up to fifteen seconds for the condition, tested on the event thread. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean[] met = new boolean[1];
        for (int i = 0; i < 150 && !met[0]; i++) {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    met[0] = condition.call();
                } catch (Exception e) {
                    met[0] = false;
                }
            });
            if (!met[0]) {
                Thread.sleep(100);
            }
        }
        assertTrue(met[0], "condition not met in time");
    }
}
