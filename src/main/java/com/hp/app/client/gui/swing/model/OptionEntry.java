package com.hp.app.client.gui.swing.model;

import com.hp.tree.view.TextHolder;

/**
 * An option chosen in the item dialog: its name.
 */
public class OptionEntry extends TextHolder {
    public OptionEntry(String name) {
        super(name);
    }
}
