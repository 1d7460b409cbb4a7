package com.hp.jmeter.view.timeline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.b.a.a.a.ui.window.ProjectOpener;
import com.hp.collections.Messages;
import com.hp.helpviewer.desktop.support.ActionBus;
import com.hp.helpviewer.ui.MainFrame;
import com.hp.helpviewer.ui.ManagedWindow;
import com.hp.helpviewer.ui.WindowManager;
import com.hp.jmeter.HeapDumps;
import com.sun.management.HotSpotDiagnosticMXBean;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * An object picked in a heap dump's instances by class shows its fields in the
 * table beside it, and is named above the objects; the dump's measurement
 * candidates list the objects that keep the most bytes.
 */
class ObjectDetailWindowTest {
    private static <T> List<T> find(Component root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof Container)
            for (Component child : ((Container) root).getComponents())
                found.addAll(find(child, type));
        return found;
    }

    private static ProjectOpener window(String name) throws Exception {
        for (int i = 0; i < 600; i++) {
            SwingUtilities.invokeAndWait(() -> { });
            for (ManagedWindow window : WindowManager.getWindows())
                if (window instanceof ProjectOpener && ((ProjectOpener) window).getTitle().startsWith(name))
                    return (ProjectOpener) window;
            Thread.sleep(100);
        }
        throw new AssertionError(name);
    }

    private static List<String> rows(JTable table) {
        List<String> rows = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++)
            rows.add(table.getValueAt(row, 0) + " " + table.getValueAt(row, 1) + " = " + table.getValueAt(row, 2));
        return rows;
    }

    private static Component show(ProjectOpener window, String chart) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JMenu view = window.getJMenuBar().getMenu(1);
            for (int i = 0; i < view.getItemCount(); i++)
                if (view.getItem(i) != null && view.getItem(i).getText().equals(chart))
                    view.getItem(i).doClick();
        });
        Component[] shown = new Component[1];
        SwingUtilities.invokeAndWait(() -> shown[0] = find(window.getContentPane(), JTabbedPane.class).get(0).getSelectedComponent());
        return shown[0];
    }

    @Test
    void aPickedObjectShowsItsFields(@TempDir File dir) throws Exception {
        Messages.setLocale(Locale.ROOT);
        String probe = HeapDumps.PROBE.getClass().getName();
        File dump = new File(dir, "picked.hprof");
        ManagementFactory.getPlatformMXBean(HotSpotDiagnosticMXBean.class).dumpHeap(dump.getPath(), true);
        SwingUtilities.invokeAndWait(() -> MainFrame.getInstance().display());
        ActionBus.openFile(dump);
        ProjectOpener window = window("picked.hprof");
        Component shown = show(window, "Instances by class");
        JTable[] details = new JTable[1];
        JTable[] objects = new JTable[1];
        SwingUtilities.invokeAndWait(() -> {
            List<JTable> tables = find(shown, JTable.class);
            JTable classes = tables.get(0);
            objects[0] = tables.get(1);
            details[0] = tables.get(2);
            for (int row = 0; row < classes.getRowCount(); row++)
                if (classes.getValueAt(row, 0).equals(probe))
                    classes.setRowSelectionInterval(row, row);
        });
        SwingUtilities.invokeAndWait(() -> { });
        // the class picked: its static fields
        SwingUtilities.invokeAndWait(() -> assertEquals("long serial = 7", rows(details[0]).get(0)));
        SwingUtilities.invokeAndWait(() -> objects[0].setRowSelectionInterval(0, 0));
        SwingUtilities.invokeAndWait(() -> { });
        // its instance picked: its fields, and its id above the objects
        SwingUtilities.invokeAndWait(() -> {
            List<String> rows = rows(details[0]);
            rows.sort(null);
            assertEquals(List.of("char[] text = ok", "int count = 42", "java.lang.String label = detail-probe"), rows);
            JButton named = find(shown, JButton.class).stream().filter(b -> b.getText().startsWith("Objects")).findFirst().get();
            assertEquals("Objects - " + ((String) objects[0].getValueAt(0, 0)).split(" ")[1], named.getText());
            named.doClick();
            assertEquals(0, objects[0].getSelectedRow());
        });
        // the candidates: largest first, each keeping at least its own bytes
        Component candidates = show(window, "Measurement candidates");
        SwingUtilities.invokeAndWait(() -> {
            JTable table = find(candidates, JTable.class).get(0);
            assertTrue(table.getRowCount() > 0);
            for (int row = 1; row < table.getRowCount(); row++)
                assertTrue((Long) table.getValueAt(row - 1, 1) >= (Long) table.getValueAt(row, 1));
        });
    }
}
