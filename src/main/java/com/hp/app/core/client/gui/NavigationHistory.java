package com.hp.app.core.client.gui;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The pages the user has visited, with a current position to go back and forward from.
 * The panels of project windows also list their tool-bar commands here, each with
 * the payload it works on.
 */
public class NavigationHistory {
    private final List<Object> pages = new ArrayList<>();
    private final Map<Object, List<Object[]>> commands = new IdentityHashMap<>();
    private final List<ChangeListener> listeners = new ArrayList<>();
    private int current = -1;

    /** Visits a page: it becomes the current one, and the pages after the old current one are dropped. */
    public void add(Object page) {
        pages.subList(current + 1, pages.size()).clear();
        pages.add(page);
        current++;
        fireChanged();
    }

    /** Lists a command, with the payload it works on, among the commands of the panel's tool bar. */
    public void add(Object payload, Object command, Object panel, boolean selected) {
        synchronized (commands) {
            commands.computeIfAbsent(panel, p -> new ArrayList<>()).add(new Object[] { payload, command, selected });
        }
    }

    public void add(Object command, Object panel, boolean selected) {
        add(null, command, panel, selected);
    }

    /** The commands listed for the panel, in the order they came, each as (payload, command, selected). */
    public List<Object[]> getCommands(Object panel) {
        synchronized (commands) {
            return new ArrayList<>(commands.getOrDefault(panel, List.of()));
        }
    }

    /** Forgets the commands of a panel that is gone. */
    public void removeCommands(Object panel) {
        synchronized (commands) {
            commands.remove(panel);
        }
    }

    public void back() {
        if (canGoBack()) {
            current--;
            fireChanged();
        }
    }

    public void forward() {
        if (canGoForward()) {
            current++;
            fireChanged();
        }
    }

    public boolean canGoBack() {
        return current > 0;
    }

    public boolean canGoForward() {
        return current < pages.size() - 1;
    }

    public Object getCurrent() {
        return current < 0 ? null : pages.get(current);
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    private void fireChanged() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : new ArrayList<>(listeners)) {
            listener.stateChanged(event);
        }
    }
}
