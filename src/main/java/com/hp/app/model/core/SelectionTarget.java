package com.hp.app.model.core;

import com.hp.model.core.TaskRunner;

/**
 * Something that holds a selection, and a pending one that {@link #execute()}
 * makes current; its listeners are run when either changes.
 */
public interface SelectionTarget {
    boolean hasSelection();

    boolean hasPendingSelection();

    void addListener(TaskRunner listener);

    /** Makes the pending selection the current one. */
    void execute();
}
