package com.hp.selection;

/**
 * The level a selection panel starts from (a table index, as the dialog's
 * selection) and its mode: 0 all, 1 glance, 2 syscall.
 */
final class ModeSelector {
    static int checkLevel;

    private final int level;
    private int mode;

    ModeSelector(int level) {
        this.level = level;
    }

    int getLevel() {
        return level;
    }

    int getMode() {
        return mode;
    }

    static void setMode(ModeSelector selector, int mode) {
        selector.mode = mode;
    }
}
