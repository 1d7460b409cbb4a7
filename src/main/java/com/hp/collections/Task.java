package com.hp.collections;

/**
 * A unit of work that can be executed.
 */
public interface Task {
	/** Executes this task. */
    void execute();
}
