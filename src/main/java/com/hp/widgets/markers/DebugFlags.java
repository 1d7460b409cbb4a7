package com.hp.widgets.markers;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.hp.collections.Environment;

/**
 * An action that toggles a flag: {@link #selected} starts from the global
 * setting named by its key; each use flips it, then {@link #perform()} applies it.
 */
public abstract class DebugFlags extends AbstractAction {
    protected boolean selected;

    protected DebugFlags(String name, String key) {
        super(name);
        selected = Environment.getFlag(key);
    }

    /** Applies the current state of the flag. */
    protected abstract void perform();

    @Override
    public void actionPerformed(ActionEvent e) {
        selected = !selected;
        perform();
    }

    /** Applies the flag again, as it stands. */
    public void apply() {
        perform();
    }

    /** Does what a use of the action does. */
    public void activate() {
        actionPerformed(null);
    }
}
