package com.hp.selection;

import java.util.ArrayList;
import java.util.List;

import com.hp.app.client.model.Model;
import com.hp.app.model.core.SelectionTarget;
import com.hp.model.core.TaskRunner;

/** The tables a selection panel has chosen (current) and those checked since (pending). */
final class SelectionContext implements Model, SelectionTarget {
    private final String name;
    private final List<TaskRunner> listeners = new ArrayList<>();
    private List selection = new ArrayList();
    private List pending;

    SelectionContext(String name) {
        this.name = name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public boolean hasSelection() {
        return !selection.isEmpty();
    }

    @Override
    public boolean hasPendingSelection() {
        return pending != null;
    }

    @Override
    public void addListener(TaskRunner listener) {
        listeners.add(listener);
    }

    void setPending(List names) {
        pending = names;
        fire();
    }

    List getSelection() {
        return selection;
    }

    @Override
    public void execute() {
        if (pending != null) {
            selection = pending;
            pending = null;
        }
        fire();
    }

    private void fire() {
        for (TaskRunner listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }
}
