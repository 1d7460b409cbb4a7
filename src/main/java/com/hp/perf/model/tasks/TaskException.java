package com.hp.perf.model.tasks;

/**
 * A task could not go on: a log line or a record it read is not what it
 * expected. The first argument is the kind of failure (1: a line of a text
 * log, 2: a record of a binary dump).
 */
public class TaskException extends Exception {
    public TaskException(int kind, String message) {
        super(message);
    }
}
