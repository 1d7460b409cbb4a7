package com.hp.model.core;

/**
 * Interface that defines the execute() method.
 */

public interface Command {
    void execute();
}
