package com.hp.app.core.client.gui.markers;

/**
 * Something that shows the wait cursor while busy.
 */
public interface CursorAware {
    void setCursorState(CursorState state);
}
