package com.hp.helpviewer.desktop.support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;

import com.hp.cli.Launcher;
import com.hp.collections.Messages;
import com.hp.helpviewer.ui.MainFrame;

/** Needs a display: run under xvfb-run. */
@EnabledIfEnvironmentVariable(named = "DISPLAY", matches = ".+")
class ActionBusWindowTest {
    @Test
    void opensAGcLogAndReportsWhatItRead() throws Exception {
        File log = new File(getClass().getResource("/gc/parallel-jdk8.log").toURI());
        Messages.setLocale(Launcher.getLocale());
        SwingUtilities.invokeAndWait(() -> MainFrame.getInstance().display());

        ActionBus.openFile(log);
        SwingUtilities.invokeAndWait(() -> { });

        JLabel status = (JLabel) MainFrame.getStatusBar().getComponent(0);
        assertEquals("parallel-jdk8.log: GC log, 12 collections, 1 line not read", status.getText());
    }
}
