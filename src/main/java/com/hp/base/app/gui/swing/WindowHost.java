package com.hp.base.app.gui.swing;

import java.io.PrintWriter;

/**
 * A view shown in a window: it writes its summary as text and tells whether
 * the user may change what it shows.
 */
public interface WindowHost {
    void printSummary(PrintWriter out, String title);

    boolean isReadOnly();
}
