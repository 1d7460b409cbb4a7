package com.hp.b.a.a.a.ui.dialog;

import java.awt.Component;
import java.awt.Window;

/**
 * The controller of a dialog of inputs that its buttons' listeners drive: confirm or
 * reset (finish), perform, close, show its message, fill a combo box with named items.
 * The dialogs themselves subclass it.
 */
public abstract class GroupComboListener {
    public static boolean guard;

    protected Window dialog;

    /** Ends the dialog, keeping its inputs or not. */
    protected abstract void finish(boolean confirmed);

    protected abstract void perform();

    /** The input at the index. */
    protected abstract Component getInput(int index);

    /** The message to show, or null. */
    protected abstract String getMessage();

    /** An item of a combo box, shown by its label. */
    Object createItem(String label) {
        return new NamedItem(this, label);
    }
}
