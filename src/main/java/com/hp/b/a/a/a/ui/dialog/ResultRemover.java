package com.hp.b.a.a.a.ui.dialog;

import javax.swing.JDialog;

/**
 * A dialog whose input is checked before it is taken. The dialogs themselves subclass it.
 */
public abstract class ResultRemover extends JDialog {
    /** Checks the input and takes it where it is right. */
    protected abstract void validateInput();

    static void validate(ResultRemover dialog) {
        dialog.validateInput();
    }
}
