package com.hp.helpviewer.desktop.support;

import java.io.File;
import java.io.IOException;

import com.hp.helpviewer.ui.MainFrame;

/**
 * Opens a file the user dropped or named, by the kind its first bytes show.
 */
public final class ActionBus {
    private ActionBus() {
    }

    public static void openFile(File file) throws IOException {
        if (!file.canRead()) {
            throw new IOException("cannot read " + file);
        }
        MainFrame.getStatusBar().showMessage(file.getName() + ": unknown file kind");
    }
}
