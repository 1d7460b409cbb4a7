package com.hp.ui;

import javax.swing.JDialog;

/**
 * A window with Save, Close and Help buttons ({@link SaveAction},
 * {@link RefreshListener}, {@link ToolbarListener}), shown in one of three
 * modes; Help opens the topic of its mode. The windows themselves subclass it.
 */
abstract class ToolbarOwner extends JDialog {
    private static final int FIRST_MODE = 0;
    private static final int SECOND_MODE = 1;
    private static final int THIRD_MODE = 2;

    private final int mode;

    protected ToolbarOwner(int mode) {
        this.mode = mode;
    }

    /** Keeps what the window shows. */
    protected abstract void save();

    public void close() {
        dispose();
    }

    /** What the Save button saves: the window's own content. */
    static ToolbarOwner getToolbar(ToolbarOwner owner) {
        return owner;
    }

    static int getMode(ToolbarOwner owner) {
        return owner.mode;
    }

    static int getFirstMode() {
        return FIRST_MODE;
    }

    static int getSecondMode() {
        return SECOND_MODE;
    }

    static int getThirdMode() {
        return THIRD_MODE;
    }
}
