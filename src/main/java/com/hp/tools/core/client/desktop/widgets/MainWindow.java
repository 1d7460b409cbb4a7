package com.hp.tools.core.client.desktop.widgets;

import javax.swing.Timer;

/**
 * A task handed back to run once more, on the event thread, after a delay in
 * milliseconds; it runs when started.
 */
public class MainWindow extends Timer {
    public MainWindow(Runnable task, int delay) {
        super(delay, e -> task.run());
        setRepeats(false);
    }
}
