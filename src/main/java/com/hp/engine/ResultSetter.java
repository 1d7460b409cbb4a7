package com.hp.engine;

/**
 * What a project window of kind 14 holds: the payload that the commands of its
 * tool bar work on.
 */
public interface ResultSetter {
    Object getPayload();
}
