package com.hp.tool.core.gui.swing;

import java.awt.Component;

import javax.swing.Icon;

/**
 * Where a chart is shown: a window of its own or a place in another window.
 * The chart can add tabs beside itself and show a message under itself.
 */
public interface View {
    /** Adds a tab at the index (-1: at the end). */
    void addTab(Component component, String title, int index, Icon icon);

    void showMessage(String message);
}
