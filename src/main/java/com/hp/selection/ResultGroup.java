package com.hp.selection;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.hp.app.client.model.Model;

/** An action that toggles {@link #selected} for its model; subclasses show the state in {@link #updateIcon()}. */
abstract class ResultGroup extends AbstractAction {
    protected boolean selected;
    protected final Model owner;

    ResultGroup(Model owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        selected = !selected;
        updateIcon();
    }

    protected void updateIcon() {
        putValue(SELECTED_KEY, Boolean.valueOf(selected));
    }
}
