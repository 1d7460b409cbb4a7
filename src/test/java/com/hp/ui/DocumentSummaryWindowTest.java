package com.hp.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;
import org.junit.jupiter.api.io.TempDir;

import com.hp.cli.Launcher;
import com.hp.collections.Messages;
import com.hp.helpviewer.desktop.support.ActionBus;
import com.hp.helpviewer.ui.MainFrame;

/** Needs a display: run under xvfb-run. */
@EnabledIfEnvironmentVariable(named = "DISPLAY", matches = ".+")
class DocumentSummaryWindowTest {
    @Test
    void opensTheSummaryOfAGcLogWithItsRelatedDocumentsAndPrintsIt(@TempDir Path dir) throws Exception {
        File log = new File(getClass().getResource("/gc/parallel-jdk8.log").toURI());
        File second = dir.resolve("second.log").toFile();
        Files.copy(log.toPath(), second.toPath());
        Messages.setLocale(Launcher.getLocale());
        SwingUtilities.invokeAndWait(() -> MainFrame.getInstance().display());

        open(log);
        JFrame summary = frame(log.getName());
        List<JTable> tables = find(summary, JTable.class, new ArrayList<>());
        assertEquals("123 MB", tables.get(0).getValueAt(0, 1));
        assertEquals("all", tables.get(1).getValueAt(3, 0));
        assertEquals("12", tables.get(1).getValueAt(3, 1));
        assertEquals("collections", tables.get(2).getValueAt(0, 2));
        assertEquals("12", tables.get(2).getValueAt(0, 3));
        NumberFormat percent = NumberFormat.getNumberInstance(Launcher.getLocale());
        percent.setMaximumFractionDigits(2);
        String peakOfCapacity = percent.format(100.0 * 142290 / 159232);
        assertTrue(find(summary, JLabel.class, new ArrayList<>()).stream()
                .anyMatch(label -> peakOfCapacity.equals(label.getText())));

        open(second);
        JTable related = last(find(frame(second.getName()), JTable.class, new ArrayList<>()));
        assertTrue(names(related).contains(log.getName()));
        assertTrue(names(last(tables)).contains(second.getName()));

        AbstractButton print = button(summary, "Print");
        SwingUtilities.invokeLater(print::doClick);
        JDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && button((JDialog) window, "Print") != null) {
                    dialog = (JDialog) window;
                }
            }
        }
        assertNotNull(dialog, "print dialog");
        SwingUtilities.invokeAndWait(button(dialog, "Print")::doClick);
        SwingUtilities.invokeAndWait(() -> { });
        String postScript = PostScriptLookup.OUTPUT.toString(StandardCharsets.ISO_8859_1);
        assertTrue(postScript.startsWith("%!PS-Adobe"));
        assertTrue(postScript.contains("%%Page: 1 1") && postScript.contains("showpage"));
    }

    private static void open(File file) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                ActionBus.openFile(file);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The last summary of the file opened. */
    private static JFrame frame(String name) {
        JFrame summary = null;
        for (Window window : Window.getWindows()) {
            if (window instanceof JFrame && window.isShowing() && ((JFrame) window).getTitle().startsWith(name)) {
                summary = (JFrame) window;
            }
        }
        assertNotNull(summary, "summary of " + name);
        return summary;
    }

    private static List<String> names(JTable table) {
        List<String> names = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            names.add(table.getValueAt(row, 0).toString());
        }
        return names;
    }

    private static AbstractButton button(Container container, String text) {
        for (AbstractButton button : find(container, AbstractButton.class, new ArrayList<>())) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        return null;
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private static <T extends Component> List<T> find(Container container, Class<T> type, List<T> found) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                find((Container) child, type, found);
            }
        }
        return found;
    }
}
