package com.hp.b.a.a.a.actions;

import javax.swing.JDialog;

/**
 * A dialog whose buttons close it, or apply its choice and close it. The dialogs
 * themselves subclass it.
 */
abstract class Owner extends JDialog {
    /** Applies what the user chose. */
    protected abstract void apply();

    public void close() {
        dispose();
    }

    /** The choice of the dialog: the dialog applies it. */
    static Owner getChoice(Owner owner) {
        return owner;
    }
}
