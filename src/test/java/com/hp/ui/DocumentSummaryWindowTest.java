package com.hp.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.lang.reflect.Constructor;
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
import javax.swing.JPanel;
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

    @Test
    void aCmsMarkWithoutHeapBeforeCountsOnlyInTheFiguresItGives(@TempDir Path dir) throws Exception {
        File log = dir.resolve("cms.log").toFile();
        Files.writeString(log.toPath(), String.join("\n",
                "0.500: [GC (Allocation Failure) 0.500: [ParNew: 4416K->512K(4928K), 0.0050000 secs] 4096K->1024K(15872K), 0.0051000 secs]",
                "1.500: [GC (CMS Initial Mark) [1 CMS-initial-mark: 2688K(10944K)] 5120K(15872K), 0.0010000 secs]",
                "2.000: [GC (Allocation Failure) 2.000: [ParNew: 4928K->448K(4928K), 0.0040000 secs] 8192K->2048K(15872K), 0.0041000 secs]", ""));
        Messages.setLocale(Launcher.getLocale());
        SwingUtilities.invokeAndWait(() -> MainFrame.getInstance().display());

        open(log);
        JTable heap = find(frame(log.getName()), JTable.class, new ArrayList<>()).get(0);
        // used before GC: first, last, lowest, highest, average (of 4 and 8 MB); after GC over all three
        assertEquals(List.of("4 MB", "8 MB", "4 MB", "8 MB", "6 MB"), row(heap, 1));
        assertEquals("2.7 MB", heap.getValueAt(2, 5));
    }

    @Test
    void aSummaryOfMoreThanHalfAPageIsPrintedWhole() throws Exception {
        JPanel content = new JPanel();
        content.setBackground(Color.RED);
        content.setSize(400, 600);
        Constructor<PagePrinter> printer = PagePrinter.class.getDeclaredConstructor(Component.class);
        printer.setAccessible(true);
        PageFormat letter = new PageFormat();
        BufferedImage page = new BufferedImage((int) letter.getWidth(), (int) letter.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        assertEquals(Printable.PAGE_EXISTS, printer.newInstance(content).print(g, letter, 0));
        g.dispose();
        int red = 0;
        for (int y = 0; y < page.getHeight(); y++)
            red += page.getRGB(200, y) == Color.RED.getRGB() ? 1 : 0;
        assertEquals(600, red, 1);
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

    private static List<String> row(JTable table, int row) {
        List<String> values = new ArrayList<>();
        for (int column = 1; column < table.getColumnCount(); column++) {
            values.add(table.getValueAt(row, column).toString());
        }
        return values;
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
