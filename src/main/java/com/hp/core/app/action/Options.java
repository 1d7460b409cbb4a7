package com.hp.core.app.action;

/**
 * What a connection asks of the one who opens it: where to report its progress.
 */
public interface Options {
    void logMessage(String text);
}
