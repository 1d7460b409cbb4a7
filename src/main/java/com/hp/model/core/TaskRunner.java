package com.hp.model.core;

/** Something to run when a task reports. */
public interface TaskRunner {
    void run();
}
