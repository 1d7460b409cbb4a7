package com.hp.tool.core.tasks;

import com.hp.b.a.ui.ConsoleSession;

/**
 * What a window works on: the settings console of its session, if it has one.
 */
public class Workspace {
    private final ConsoleSession console;

    public Workspace(ConsoleSession console) {
        this.console = console;
    }

    /** The console, or null where the window shows no live session. */
    public ConsoleSession getConsole() {
        return console;
    }
}
