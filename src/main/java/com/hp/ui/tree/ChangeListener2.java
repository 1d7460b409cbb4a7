package com.hp.ui.tree;

import com.hp.collections.Task;

/**
 * Listener for added and removed tasks.
 */

public interface ChangeListener2 {

    public void onAdded(Task t);

    public void onRemoved(Task t);

}
