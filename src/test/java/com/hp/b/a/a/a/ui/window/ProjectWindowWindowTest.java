package com.hp.b.a.a.a.ui.window;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import com.hp.app.core.client.gui.markers.CursorState;
import com.hp.b.a.a.a.grid.CacheTablePanel;
import com.hp.b.a.a.a.grid.MinMaxRuler;
import com.hp.b.a.a.a.ui.window.task.RulerTab;
import com.hp.b.a.a.a.ui.window.task.TaskWindow;
import com.hp.b.a.stats.BuildModel;
import com.hp.b.a.stats.ByteRateCollector;
import com.hp.b.a.tasks.TaskBase;
import com.hp.collections.Messages;
import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.helpviewer.ui.Find;
import com.hp.helpviewer.ui.MainFrame;
import com.hp.helpviewer.ui.WindowManager;
import org.junit.jupiter.api.Test;

/** A session opens in a project window: chart tabs with tool bar, View menu, context menu, close box, wait cursor. */
class ProjectWindowWindowTest {
    private static <T> List<T> find(Component root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof java.awt.Container)
            for (Component child : ((java.awt.Container) root).getComponents())
                found.addAll(find(child, type));
        return found;
    }

    private static PayloadHolder holder(String name, Object initial) {
        return new PayloadHolder() {
            private Object value = initial;

            public void setValue(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }

            public int getKind() {
                return 1;
            }

            public int getPriority() {
                return 0;
            }

            public String describe() {
                return name;
            }
        };
    }

    @Test
    void helpBringsTheHelpIndexInFrontOfTheProjectWindow() throws Exception {
        ProjectOpener window = Find.call(() -> {
            MainFrame.getInstance().display();
            return ProjectOpener.open(holder("record 1", null));
        });
        Find.call(() -> {
            window.setBounds(MainFrame.getInstance().getBounds());
            window.toFront();
            find(window.getContentPane(), JButton.class).stream().filter(b -> "Help".equals(b.getText())).findFirst().get().doClick();
            return null;
        });
        assertEquals("help/index.html", MainFrame.getPageHistory().getCurrent());
        Find.inFront(MainFrame.getInstance());
        SwingUtilities.invokeAndWait(window::close);
    }

    @Test
    void aSessionShowsItsChartsInClosableTabs() throws Exception {
        Messages.setLocale(Locale.getDefault());
        TaskBase task = new TaskBase("session 1", false);
        PayloadHolder holder = holder("session 1", task);
        ProjectOpener[] opened = new ProjectOpener[1];
        ByteRateCollector rates = new ByteRateCollector(task.getContext());
        SwingUtilities.invokeAndWait(() -> {
            opened[0] = ProjectOpener.open(holder);
            TaskWindow panel = (TaskWindow) opened[0].getPanel();
            panel.addTab("pauses", new RulerTab(panel, new MinMaxRuler(rates, "pauses", new String[] { "rate" },
                    new String[] { "rate" }), "pauses"), true, true);
            panel.addTab("cache", new RulerTab(panel, new CacheTablePanel("cache", new BuildModel(task.getContext()),
                    new String[] { "name" }, new String[] { "name" }), "cache"), false, true);
        });
        ProjectOpener window = opened[0];
        assertTrue(WindowManager.getWindows().contains(window));
        JTabbedPane tabs = find(window.getContentPane(), JTabbedPane.class).get(0);
        JToolBar toolBar = find(window.getContentPane(), JToolBar.class).get(0);
        assertEquals(2, tabs.getTabCount());
        assertEquals(1, find(toolBar, JComboBox.class).size());
        assertTrue(window.getJMenuBar().getMenu(1).getMenuComponent(0) instanceof JCheckBoxMenuItem);

        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1));
        Action[] context = window.getPanel().getContextMenuActions();
        assertEquals(2, context.length);
        assertEquals(0, find(toolBar, JComboBox.class).size());

        SwingUtilities.invokeAndWait(() -> window.getPanel().setCursorState(CursorState.WAIT));
        assertEquals(Cursor.WAIT_CURSOR, window.getMainPanel().getCursor().getType());
        SwingUtilities.invokeAndWait(() -> window.getPanel().setCursorState(CursorState.DEFAULT));
        assertEquals(Cursor.DEFAULT_CURSOR, window.getMainPanel().getCursor().getType());

        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(0));
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> {
            Rectangle tab = tabs.getBoundsAt(0);
            for (int x = tab.x; x < tab.x + tab.width && tabs.getTabCount() == 2; x++)
                tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_PRESSED, 0, 0, x, tab.y + tab.height / 2, 1,
                        false));
        });
        assertEquals(1, tabs.getTabCount());
        assertEquals("cache", tabs.getTitleAt(0));

        SwingUtilities.invokeAndWait(window::close);
        assertFalse(WindowManager.getWindows().contains(window));
        assertFalse(window.isDisplayable());
    }
}
