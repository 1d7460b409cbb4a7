package com.hp.helpviewer.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;
import org.junit.jupiter.api.io.TempDir;

import com.hp.dialog.MessageDialog;

/** Needs a display: run under xvfb-run. */
@EnabledIfEnvironmentVariable(named = "DISPLAY", matches = ".+")
class UpdateCheckWindowTest {
    @Test
    void theCheckShowsTheNoticesUnderTheSetURLAndReportsOnesItCannotRead(@TempDir File dir) throws Exception {
        Files.writeString(new File(dir, "update.txt").toPath(), "Version 2 is out.\n");
        assertEquals("Version 2 is out.", check(dir).trim());

        Files.writeString(new File(dir, "update.txt").toPath(), "\n");
        Files.writeString(new File(dir, "notice.txt").toPath(), "Maintenance on Sunday.\n");
        assertEquals("Maintenance on Sunday.", check(dir).trim());
        JLabel status = (JLabel) MainFrame.getStatusBar().getComponent(0);
        for (int i = 0; i < 50 && !"Up to date".equals(status.getText()); i++) {
            Thread.sleep(100);
        }
        assertEquals("Up to date", status.getText());

        String report = check(new File(dir, "missing"));
        assertTrue(report.contains(new File(dir, "missing/update.txt").getPath()), report);
        assertTrue(report.contains("FileNotFoundException"), report);
    }

    /** Checks for updates under the directory, as Help > Check for Updates does; returns the dialog's text. */
    private static String check(File dir) throws Exception {
        System.setProperty("updates.url", dir.toURI().toString());
        SwingUtilities.invokeLater(() -> Find.in(MainFrame.getInstance().getJMenuBar(), JMenuItem.class,
                item -> "Check for Updates".equals(item.getText())).doClick());
        MessageDialog dialog = Find.showing(MessageDialog.class);
        String[] text = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            text[0] = Find.in(dialog, JTextArea.class, area -> true).getText();
            Find.in(dialog, JButton.class, ok -> List.of(ok.getActionListeners()).contains(dialog)).doClick();
        });
        return text[0];
    }
}
