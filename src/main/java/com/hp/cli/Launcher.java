package com.hp.cli;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import com.hp.collections.Messages;
import com.hp.helpviewer.ui.MainFrame;

/**
 * Starts the program: loads the messages, shows the main window and opens
 * the files named on the command line.
 */
public final class Launcher {
    private static final Logger logger = Logger.getLogger(Launcher.class.getPackage().getName());

    private Launcher() {
    }

    public static void main(String[] args) {
        Messages.setLocale(getLocale());
        List<File> files = new ArrayList<>();
        for (String arg : args) {
            files.add(new File(arg));
        }
        SwingUtilities.invokeLater(() -> {
            MainFrame frame = MainFrame.getInstance();
            frame.display();
            frame.openFiles(files);
        });
    }

    public static Logger getLogger() {
        return logger;
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
