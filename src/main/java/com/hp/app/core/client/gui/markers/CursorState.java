package com.hp.app.core.client.gui.markers;

/**
 * The cursor a window shows: the wait cursor while it is busy.
 */
public final class CursorState {
    public static final CursorState DEFAULT = new CursorState(0);
    public static final CursorState WAIT = new CursorState(1);

    private final int value;

    private CursorState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
