package com.hp.helpviewer.ui;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the open windows of the program, each with what it belongs to.
 */
public final class WindowManager {
    private static final Map<ManagedWindow, Object> windows = new LinkedHashMap<>();

    private WindowManager() {
    }

    public static synchronized void register(ManagedWindow window, Object owner) {
        windows.put(window, owner);
    }

    public static synchronized void unregister(ManagedWindow window) {
        windows.remove(window);
    }

    /** Registers the window and brings it to the front. */
    public static void open(ManagedWindow window, Object owner) {
        register(window, owner);
        window.bringToFront();
    }

    /** Shows a window's content as it is now. */
    public static void refresh(ManagedWindow window) {
        window.refresh();
    }

    public static synchronized List<ManagedWindow> getWindows() {
        return new ArrayList<>(windows.keySet());
    }

    /** The title a window is listed under. */
    static String titleOf(ManagedWindow window) {
        if (window instanceof Frame) {
            return ((Frame) window).getTitle();
        }
        if (window instanceof Dialog) {
            return ((Dialog) window).getTitle();
        }
        return window.toString();
    }
}
