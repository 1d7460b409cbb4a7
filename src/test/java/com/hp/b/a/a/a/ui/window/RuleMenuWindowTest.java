package com.hp.b.a.a.a.ui.window;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.hp.analysis.engine.tasks.Event;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.tasks.TaskBase;
import com.hp.collections.Messages;
import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.sets.SymbolEntry;

/** A session's project window offers in its Tools menu the rules that fit its data; one chosen opens in a tab. */
class RuleMenuWindowTest {
    @Test
    void theToolsMenuOffersTheRulesOfTheSessionsDataAndShowsTheChosenOne() throws Exception {
        Messages.setLocale(Locale.getDefault());
        TaskBase task = new TaskBase("session", false);
        ProtocolContext session = task.getContext();
        for (int option : new int[] { 33, 34, 35 })
            session.addEntry(SymbolEntry.find("option" + option, 11));
        for (int i = 1; i <= 5; i++)
            session.addEvent(new Event(session.getAllocator(), i * 1000, new int[] { 33, 34, 35 },
                    new long[] { 4, 100 * i, 20 }));
        session.publish();
        PayloadHolder holder = new PayloadHolder() {
            public void setValue(Object value) {
            }

            public Object getValue() {
                return task;
            }

            public int getKind() {
                return 3;
            }

            public int getPriority() {
                return 0;
            }

            public String describe() {
                return "session";
            }
        };
        ProjectOpener[] opened = new ProjectOpener[1];
        SwingUtilities.invokeAndWait(() -> opened[0] = ProjectOpener.open(holder));
        ProjectOpener window = opened[0];
        List<String> offered = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            JMenu tools = window.getJMenuBar().getMenu(2);
            window.menuSelected(null);
            for (int i = 0; i < tools.getItemCount(); i++)
                offered.add(tools.getItem(i).getText());
            JMenuItem cpu = tools.getItem(offered.indexOf("CPU"));
            cpu.doClick();
        });
        assertTrue(offered.contains("CPU"), offered.toString());
        assertFalse(offered.contains("Heap"), offered.toString());
        SwingUtilities.invokeAndWait(() -> {
        });
        JTabbedPane tabs = find(window.getContentPane());
        assertEquals(1, tabs.getTabCount());
        assertEquals("CPU", tabs.getTitleAt(0));
        SwingUtilities.invokeAndWait(window::close);
    }

    private static JTabbedPane find(Component c) {
        if (c instanceof JTabbedPane)
            return (JTabbedPane) c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                if (find(child) != null)
                    return find(child);
        return null;
    }
}
