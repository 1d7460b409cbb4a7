package com.hp.ui.event;

/**
 * Told when what it watches has changed.
 */
public interface Callback {
    void call();
}
