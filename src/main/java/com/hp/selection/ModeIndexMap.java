package com.hp.selection;

/** The case of each {@link SelectionMode} in the dialog's switches. */
final class ModeIndexMap {
    static final int[] modeIndex = new int[SelectionMode.values().length];

    static {
        modeIndex[SelectionMode.ALL.ordinal()] = 1;
        modeIndex[SelectionMode.SECONDARY.ordinal()] = 2;
        modeIndex[SelectionMode.THIRD.ordinal()] = 3;
    }

    private ModeIndexMap() {
    }
}
