package com.hp.helpviewer.ui;

/**
 * Shows the user that something went wrong (the main window's status bar does).
 */
public interface ErrorReporter {
    void showError(String error);
}
