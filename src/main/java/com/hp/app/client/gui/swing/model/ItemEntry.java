package com.hp.app.client.gui.swing.model;

import com.hp.tree.view.TextHolder;

/**
 * An item chosen in the item dialog: its name and its place among the stored items (-1 where it
 * is not stored).
 */
public class ItemEntry extends TextHolder {
    private final int index;

    public ItemEntry(String name, int index) {
        super(name);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
