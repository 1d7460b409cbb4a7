package com.hp.ui.views.model;

/** Told when a {@link Model} changes. */
public interface UpdateListener {
    void update();
}
