package com.hp.b.a.ui;

import com.hp.b.a.tasks.TaskBase;
import com.hp.net.session.SessionTask;

import java.io.IOException;
import java.util.List;

/**
 * The collection settings of a session's view, as the agent holds them; each reaches the agent
 * through {@code getContext().getConnection().apply(setting)}.
 */
public class ConsoleSession {
    private final SessionTask context;
    private final List<Settings> entries;

    public ConsoleSession(SessionTask context) throws IOException {
        this.context = context;
        entries = context.getConnection().getSettings();
    }

    /** The task whose data the session fills. */
    public TaskBase getModel() {
        return context.getTask();
    }

    public List<Settings> getEntries() {
        return entries;
    }

    public SessionTask getContext() {
        return context;
    }
}
