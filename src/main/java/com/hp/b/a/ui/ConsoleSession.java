package com.hp.b.a.ui;

import com.hp.b.a.tasks.TaskBase;
import com.hp.collections.Task;
import com.hp.net.session.SessionTask;
import com.hp.tree.view.TextHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The collection settings of a session's view, as the agent holds them; each reaches the agent
 * through {@code getContext().getConnection().apply(setting)}. What the session hands to the agent
 * and what the agent answers is its output; the windows registered with it are told of each line.
 * It also keeps the items and options chosen for the session in the item dialog.
 */
public class ConsoleSession {
    private static final List<Task> windows = new ArrayList<>();

    private final SessionTask context;
    private final List<Settings> entries;
    private final StringBuilder output = new StringBuilder();
    private final StringBuilder history = new StringBuilder();
    private final List<TextHolder> items = new ArrayList<>();
    private final List<TextHolder> options = new ArrayList<>();
    private boolean mode;
    private boolean secondEnabled;

    public ConsoleSession(SessionTask context) throws IOException {
        this.context = context;
        entries = context.getConnection().getSettings();
    }

    /** Registers a window to be told (executed) when a session's output grows. */
    public static synchronized void register(Task window) {
        windows.add(window);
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

    /** Hands a setting to the agent and notes it, or why the agent did not take it, in the output. */
    public void apply(Settings setting) {
        try {
            context.getConnection().apply(setting);
            setting.setChanged(false);
            log(setting.getKey() + ": value " + setting.getValue() + ", rate " + setting.getRate() + ", mode "
                    + setting.getMode() + (setting.isEnabled() ? ", on" : ", off"));
        } catch (IOException e) {
            log(setting.getKey() + ": " + e.getMessage());
        }
    }

    /** Adds a line to the output and tells the registered windows. */
    public void log(String line) {
        synchronized (this) {
            output.append(line).append('\n');
            history.append(line).append('\n');
        }
        List<Task> told;
        synchronized (ConsoleSession.class) {
            told = new ArrayList<>(windows);
        }
        for (Task window : told)
            window.execute();
    }

    public synchronized boolean hasOutput() {
        return output.length() > 0;
    }

    /** All the output so far; what is new is then handed over. */
    public synchronized String getOutput() {
        history.setLength(0);
        return output.toString();
    }

    /** Whether there is output not yet handed over. */
    public synchronized boolean hasHistory() {
        return history.length() > 0;
    }

    /** The output not yet handed over. */
    public synchronized String getHistory() {
        String text = history.toString();
        history.setLength(0);
        return text;
    }

    /** The items chosen for the session. */
    public List<TextHolder> getItems() {
        return items;
    }

    /** The options chosen for the session. */
    public List<TextHolder> getOptions() {
        return options;
    }

    public boolean isMode() {
        return mode;
    }

    public void setMode(boolean mode) {
        this.mode = mode;
    }

    public boolean isSecondEnabled() {
        return secondEnabled;
    }

    public void setSecondEnabled(boolean enabled) {
        this.secondEnabled = enabled;
    }
}
