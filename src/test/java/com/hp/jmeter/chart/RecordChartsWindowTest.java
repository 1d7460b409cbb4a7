package com.hp.jmeter.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.b.a.a.a.grid.ScrollableChartPanel;
import com.hp.b.a.a.a.ui.window.ProjectOpener;
import com.hp.collections.Messages;
import com.hp.helpviewer.desktop.support.ActionBus;
import com.hp.helpviewer.ui.MainFrame;
import com.hp.helpviewer.ui.ManagedWindow;
import com.hp.helpviewer.ui.WindowManager;
import com.hp.jmeter.HeapDumps;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.timeline.NodeRenderer;
import com.hp.jmeter.timeline.TimelineGraph;
import com.hp.jmeter.view.RecordLoader;
import com.hp.sampling.tree.ResultPair;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Records opened from the main window show their charts, a thread's charts and their comparison. */
class RecordChartsWindowTest {
    private static <T> List<T> find(Component root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof Container)
            for (Component child : ((Container) root).getComponents())
                found.addAll(find(child, type));
        return found;
    }

    /** The project window of what the holder's description starts with, once it is open. */
    private static ProjectOpener window(String name, Class<?> kind) throws Exception {
        for (int i = 0; i < 300; i++) {
            SwingUtilities.invokeAndWait(() -> { });
            for (ManagedWindow window : WindowManager.getWindows())
                if (window instanceof ProjectOpener && kind.isInstance(((ProjectOpener) window).getPanel().getContext())
                        && ((ProjectOpener) window).getTitle().startsWith(name))
                    return (ProjectOpener) window;
            Thread.sleep(100);
        }
        throw new AssertionError(name);
    }

    /** Chooses a chart in the window's View menu; it is shown once the events of the choice are handled. */
    private static void choose(ProjectOpener window, String chart) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JMenu view = window.getJMenuBar().getMenu(1);
            for (int i = 0; i < view.getItemCount(); i++)
                if (view.getItem(i) != null && view.getItem(i).getText().equals(chart))
                    view.getItem(i).doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static JTabbedPane tabs(ProjectOpener window) {
        return find(window.getContentPane(), JTabbedPane.class).get(0);
    }

    private static List<String> texts(List<? extends AbstractButton> buttons) {
        List<String> texts = new ArrayList<>();
        for (AbstractButton button : buttons)
            texts.add(button.getText());
        return texts;
    }

    /** The items of the menu a right click on the tab shows. */
    private static List<String> menuOf(ProjectOpener window, int tab) throws Exception {
        List<String> items = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            JTabbedPane tabs = tabs(window);
            tabs.setSelectedIndex(tab);
            Rectangle bounds = tabs.getBoundsAt(tab);
            tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_PRESSED, 0, 0, bounds.x + 5, bounds.y + 5, 1, true,
                    MouseEvent.BUTTON3));
            for (Window shown : Window.getWindows())
                for (JPopupMenu menu : find(shown, JPopupMenu.class))
                    if (menu.isShowing()) {
                        items.addAll(texts(find(menu, JMenuItem.class)));
                        menu.setVisible(false);
                    }
        });
        return items;
    }

    @Test
    void recordsShowTheirChartsAThreadsChartsAndTheirComparison(@TempDir File dir) throws Exception {
        Messages.setLocale(Locale.ROOT);
        File sample = new File(getClass().getResource("/records/tomcat.prof").toURI());
        File first = new File(dir, "first.prof");
        File second = new File(dir, "second.prof");
        Files.copy(sample.toPath(), first.toPath());
        Files.copy(sample.toPath(), second.toPath());
        SwingUtilities.invokeAndWait(() -> MainFrame.getInstance().display());
        ActionBus.openFile(first);
        ProjectOpener record = window("first.prof", RecordParser.class);
        ActionBus.openFile(second);
        window("second.prof", RecordParser.class);

        // the other record is offered for comparison: the pair's window shows the charts both have
        SwingUtilities.invokeAndWait(() -> {
            for (JButton button : find(record.getContentPane(), JButton.class))
                if (button.getText().equals("Compare"))
                    button.doClick();
        });
        ProjectOpener pair = window("first.prof vs ", ResultPair.class);
        SwingUtilities.invokeAndWait(() -> assertEquals("CPU time by class", tabs(pair).getTitleAt(0)));

        // a timeline's actions are the tool bar's and its tab's menu, its toggle is in the View menu
        choose(record, "Active threads");
        SwingUtilities.invokeAndWait(() -> {
            List<JButton> tools = find(find(record.getContentPane(), JToolBar.class).get(0), JButton.class);
            assertEquals(List.of("Clear", "Details", "Export...", "Busy time"), texts(tools));
            JCheckBoxMenuItem busy = (JCheckBoxMenuItem) record.getJMenuBar().getMenu(1).getItem(0);
            assertEquals("Busy time", busy.getText());
            tools.get(3).doClick();
            assertTrue(busy.isSelected());
        });
        assertEquals(List.of("Compare"), menuOf(record, 1));
        assertEquals(List.of("Clear", "Details", "Export...", "Busy time"), menuOf(record, 2));

        // Refresh builds the chart shown again, in its tab, each time it is pressed
        int listeners = tabs(record).getChangeListeners().length;
        for (int press = 0; press < 2; press++) {
            Component shown = tabs(record).getSelectedComponent();
            SwingUtilities.invokeAndWait(() -> find(record.getContentPane(), JButton.class).stream()
                    .filter(button -> button.getText().equals("Refresh")).findFirst().get().doClick());
            SwingUtilities.invokeAndWait(() -> { });
            SwingUtilities.invokeAndWait(() -> {
                assertEquals(3, tabs(record).getTabCount());
                assertEquals("Active threads", tabs(record).getTitleAt(tabs(record).getSelectedIndex()));
                assertNotSame(shown, tabs(record).getSelectedComponent());
                assertEquals(listeners, tabs(record).getChangeListeners().length);
            });
        }

        // a thread picked in the timeline is what the charts of one thread show
        SwingUtilities.invokeAndWait(() -> {
            ScrollableChartPanel rows = find(tabs(record).getSelectedComponent(), ScrollableChartPanel.class).get(0);
            rows.dispatchEvent(new MouseEvent(rows, MouseEvent.MOUSE_PRESSED, 0, 0, 20, 3 + 16 + 5, 1, false));
        });
        choose(record, "Selected thread: call tree");
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = find(tabs(record).getSelectedComponent(), JTree.class).get(0);
            TreeNode root = (TreeNode) tree.getModel().getRoot();
            assertEquals(1, root.getChildCount());
            assertTrue(root.getChildAt(0).toString().startsWith("org.apache.tomcat.util.net.JIoEndpoint$Worker.run"));
        });
    }

    @Test
    void aTimelineOfNoRowsShowsEmpty(@TempDir File dir) throws Exception {
        Messages.setLocale(Locale.ROOT);
        // a heap dump has no threads: the thread charts are not offered
        RecordParser dump = HeapDumps.read();
        for (NodeRenderer sampler : SamplerFactory.getSamplers())
            if (List.of("Threads", "Thread groups", "Active threads").contains(sampler.getName()))
                assertFalse(sampler.accepts(dump), sampler.getName());
        File none = new File(dir, "none.prof");
        Files.writeString(none.toPath(), "PROFILE RECORD 1.0, created Wed Jan 10 12:00:00 2007\nduration 1000\nend\n");
        RecordParser record = new RecordLoader(none, new HeapDumps.Counter()).read(0);
        SwingUtilities.invokeAndWait(() -> {
            TimelineGraph threads = (TimelineGraph) ChartFamiliesJobsTest.chart(record, "Threads");
            assertNotNull(threads.getHeader());
            assertEquals(0, threads.getModel().getCount());
            threads.addSelectionListener(() -> { });
            threads.selectFirstSample();
            threads.dispose();
        });
    }
}
