package com.hp.b.a.tasks;

/**
 * A monitoring task: what a project window shows. It owns the {@link ProtocolContext}
 * that its session fills.
 */
public class TaskBase {
    private final String description;
    private final boolean special;
    private final ProtocolContext context = new ProtocolContext();

    /** A special task is shown in a plain view, not a managed window. */
    public TaskBase(String description, boolean special) {
        this.description = description;
        this.special = special;
    }

    public ProtocolContext getContext() {
        return context;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSpecial() {
        return special;
    }
}
