package com.hp.helpviewer.ui;

/**
 * A window of the program that the {@link WindowManager} lists and drives.
 */
public interface ManagedWindow {
    void updateLookAndFeel();

    void refresh();

    void showMessage(String message);

    void markModified();

    void closeWindow();

    void minimize();

    void restore();

    void bringToFront();

    void sendToBack();
}
