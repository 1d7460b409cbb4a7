package com.hp.selection;

import javax.swing.JLabel;

import com.hp.ui.views.model.Model;

/** A label that is enabled while its model is. */
class ToggleComponent extends JLabel {
    private final Model model;

    ToggleComponent(Model model) {
        this.model = model;
        model.addUpdateListener(new EnabledUpdater(this));
        setEnabled(model.isEnabled());
    }

    static Model getModel(ToggleComponent component) {
        return component.model;
    }
}
