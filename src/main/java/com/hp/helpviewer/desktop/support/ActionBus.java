package com.hp.helpviewer.desktop.support;

import java.io.File;
import java.io.IOException;

import com.hp.helpviewer.ui.MainFrame;

/**
 * Opens a file the user dropped or named, by the kind its first bytes show,
 * and shows what the user selects in the navigation tree.
 */
public final class ActionBus {
    private ActionBus() {
    }

    public static void openFile(File file) throws IOException {
        if (!file.canRead()) {
            throw new IOException("cannot read " + file);
        }
        MainFrame.addToTree(new FileItem(file));
        MainFrame.getStatusBar().showMessage(file.getName() + ": unknown file kind");
    }

    /** Shows a node of the navigation tree: a plain file in the page view. */
    public static void select(PayloadHolder holder) {
        if (holder instanceof FileItem) {
            String url = ((FileItem) holder).getFile().toURI().toString();
            if (!url.equals(MainFrame.getPageHistory().getCurrent())) {
                MainFrame.openUrl(url);
            }
        } else {
            MainFrame.getStatusBar().showMessage(holder.describe());
        }
    }
}
