package com.hp.helpviewer.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;
import org.junit.jupiter.api.io.TempDir;

import com.hp.app.core.client.gui.NavigationHistory;
import com.hp.cli.Launcher;

/** Needs a display: run under xvfb-run. */
@EnabledIfEnvironmentVariable(named = "DISPLAY", matches = ".+")
class MainFrameWindowTest {
    @Test
    void startShowsTheMainWindowAndReportsANamedFile(@TempDir File dir) throws Exception {
        File file = new File(dir, "notes.txt");
        Files.writeString(file.toPath(), "hello\n");

        Launcher.main(new String[] { file.getPath() });
        SwingUtilities.invokeAndWait(() -> { });

        assertTrue(MainFrame.getInstance().isShowing());
        JLabel status = (JLabel) MainFrame.getStatusBar().getComponent(0);
        assertEquals("notes.txt: unknown file kind", status.getText());
    }

    @Test
    void theWindowMenuListsTheSummaryAndHelpWindowsAndBringsThemToTheFront(@TempDir File dir) throws Exception {
        File log = new File(dir, "window-menu.log");
        Files.copy(new File(getClass().getResource("/gc/parallel-jdk8.log").toURI()).toPath(), log.toPath());
        MainFrame frame = MainFrame.getInstance();
        Frame summary = Find.call(() -> {
            frame.display();
            frame.openFiles(List.of(log));
            MainFrame.showTopic("");
            return (Frame) WindowManager.getWindows().stream()
                    .filter(w -> WindowManager.titleOf(w).startsWith(log.getName())).findFirst().get();
        });
        JMenu menu = Find.in(frame.getJMenuBar(), JMenu.class, m -> "Window".equals(m.getText()));
        for (Frame window : new Frame[] { summary, Find.showing(HelpWindow.class) }) {
            Find.call(() -> {
                window.setBounds(frame.getBounds());
                frame.toFront();
                menu.setSelected(true);
                Find.in(menu, JMenuItem.class, i -> window.getTitle().equals(i.getText())).doClick();
                menu.setSelected(false);
                return null;
            });
            Find.inFront(window);
        }
    }

    @Test
    void backAndForwardMoveThroughThePageHistory() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            MainFrame frame = MainFrame.getInstance();
            NavigationHistory history = MainFrame.getPageHistory();
            MainFrame.openUrl("first");
            MainFrame.openUrl("second");
            MainFrame.openUrl("third");

            new PrimaryActionListener(frame).actionPerformed(null);
            new PrimaryActionListener(frame).actionPerformed(null);
            assertEquals("first", history.getCurrent());
            new SecondaryActionListener(frame).actionPerformed(null);
            assertEquals("second", history.getCurrent());

            MainFrame.openUrl("other");
            assertFalse(history.canGoForward());
            new PrimaryActionListener(frame).actionPerformed(null);
            assertEquals("second", history.getCurrent());
        });
    }
}
