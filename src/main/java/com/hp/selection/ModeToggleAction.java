package com.hp.selection;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JToggleButton;

import com.hp.collections.Task;

/** Switches a selection panel between syscall and glance mode; its name shows the current mode. */
final class ModeToggleAction extends AbstractAction {
    private final SelectionPanel owner;
    private final ModeSelector config;
    private Mode mode;
    private Task listener;

    ModeToggleAction(SelectionPanel owner, ModeSelector config, Mode mode, boolean selected) {
        super(mode.label);
        this.owner = owner;
        this.config = config;
        this.mode = mode;
        ModeSelector.setMode(config, mode.value);
        putValue(SELECTED_KEY, Boolean.valueOf(selected));
    }

    /** Shows the action as a toggle button on the owner's panel; the task runs after each switch. */
    void attach(Task listener) {
        this.listener = listener;
        owner.add(new JToggleButton(this));
    }

    Mode getMode() {
        return mode;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        mode = mode.other();
        ModeSelector.setMode(config, mode.value);
        putValue(NAME, mode.label);
        if (listener != null) {
            listener.execute();
        }
    }
}
