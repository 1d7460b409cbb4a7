package com.hp.app.core.client.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The pages the user has visited, with a current position to go back and forward from.
 */
public class NavigationHistory {
    private final List<Object> pages = new ArrayList<>();
    private final List<ChangeListener> listeners = new ArrayList<>();
    private int current = -1;

    /** Visits a page: it becomes the current one, and the pages after the old current one are dropped. */
    public void add(Object page) {
        pages.subList(current + 1, pages.size()).clear();
        pages.add(page);
        current++;
        fireChanged();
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
