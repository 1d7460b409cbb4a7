package com.hp.core.app.action;

/**
 * A client's attachment to a view of the agent. Marked dirty, the agent drops it for the
 * client that attaches next.
 */
public class Reply {
    private volatile boolean dirty;

    public void markDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }
}
