package com.hp.net.session;

/**
 * Takes the answer to a request (a query's result).
 */
public interface Message {
    void setValue(Object value);
}
