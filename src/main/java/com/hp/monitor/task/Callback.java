package com.hp.monitor.task;

/**
 * What a {@link Connector} asks of its dialog while it connects.
 */
public interface Callback {
    /** The agent lists several views: the user picks one. */
    void showListCard();

    /** The connection failed: the user enters another host. */
    void showInputCard();

    /** Asks a yes/no question; 0 is no. */
    int promptChoice(String text);

    /** Shows the outcome (type 0: nothing to show, 1: an error) and closes the dialog. */
    void showMessageAndClose(String text, int type);
}
