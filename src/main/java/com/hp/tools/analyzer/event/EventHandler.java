package com.hp.tools.analyzer.event;

/**
 * Handles the events of one name, each an id and a message.
 */
public abstract class EventHandler {
    private final String name;

    protected EventHandler(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Handles an event; true where it took it. */
    public abstract boolean handle(long id, String message);
}
