package com.hp.app.editor.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.function.Predicate;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.hp.collections.Messages;
import com.hp.tool.core.model.tree.QueryNode;

/** The query panel and the node browser of the results window, on this JVM's MBeans. */
class QueryAndBrowserTest {
    private static final MBeanServer server = ManagementFactory.getPlatformMBeanServer();

    @BeforeAll
    static void messages() {
        Messages.setLocale(Locale.ROOT);
    }

    /** The query panel of the Memory MBean, run with its condition changed to type=Memory*. */
    private static DetailPanel runQuery() throws Exception {
        DetailPanel query = (DetailPanel) new QueryNode(server, new ObjectName("java.lang:type=Memory"), 0).getComponent();
        JTextField type = find(query, JTextField.class, f -> true);
        assertEquals("Memory", type.getText());
        type.setText("Memory*");
        find(query, JButton.class, b -> "Run".equals(b.getText())).doClick();
        return query;
    }

    @Test
    void theQueryPanelRunsAPatternQueryAndShowsTheMBeansItFinds() throws Exception {
        DetailPanel query = runQuery();
        List<String> expected = new ArrayList<>();
        for (ObjectName name : new TreeSet<>(server.queryNames(new ObjectName("java.lang:type=Memory*,*"), null))) {
            expected.add(name.toString());
        }
        assertTrue(expected.size() > 2);
        HistoryPanel result = find(query, HistoryPanel.class, p -> true);
        assertEquals(expected, column(find(result, JTable.class, t -> true), 0));
    }

    @Test
    void theNodeBrowserDrillsDownIntoValuesAndBackUp() throws Exception {
        HistoryPanel browser = find(runQuery(), HistoryPanel.class, p -> true);
        JTable beans = find(browser, JTable.class, t -> true);
        int pool = column(beans, 0).indexOf(column(beans, 0).stream().filter(n -> n.contains("type=MemoryPool")).findFirst().get());

        // a row of the list opens as a tree: the MBean's values
        click(beans, pool);
        TreeNavigator tree = find(browser, TreeNavigator.class, t -> true);
        JTable values = find(tree, JTable.class, t -> true);
        int usage = column(values, 0).indexOf("Usage");
        JButton back = find(tree, JButton.class, b -> "Back".equals(b.getText()));
        assertTrue(back.isEnabled());

        // a composite value among them: down into it, and up again
        click(values, usage);
        assertEquals(List.of("committed", "init", "max", "used"), column(values, 0));
        back.doClick();
        tree = find(browser, TreeNavigator.class, t -> true);
        assertTrue(column(find(tree, JTable.class, t -> true), 0).contains("Usage"));

        // up to the list, where there is no further back
        find(tree, JButton.class, b -> "Back".equals(b.getText())).doClick();
        TableNavigator list = find(browser, TableNavigator.class, t -> true);
        assertEquals(column(beans, 0), column(find(list, JTable.class, t -> true), 0));
        assertFalse(find(list, JButton.class, b -> "Back".equals(b.getText())).isEnabled());
    }

    private static void click(JTable table, int row) {
        table.setRowSelectionInterval(row, row);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
    }

    private static List<String> column(JTable table, int column) {
        List<String> values = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            values.add(String.valueOf(table.getValueAt(row, column)));
        }
        return values;
    }

    private static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test) {
        for (Component child : container.getComponents()) {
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
        return null;
    }
}
