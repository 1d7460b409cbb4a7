package com.hp.tool.core.model.tree;

import com.hp.collections.Task;

/**
 * A value whose views want to hear when it changes: it runs their tasks then.
 */
public interface TaskSource {
    void addTask(Task task);

    void removeTask(Task task);
}
