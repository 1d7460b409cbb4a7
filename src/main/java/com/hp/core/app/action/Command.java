package com.hp.core.app.action;

/**
 * Who is told when a session is released: a failed session's reason is shown to it.
 */
public interface Command {
    /** Shows a message; type 1 is an error. */
    void showMessage(String text, int type);
}
