package com.hp.app.client.model;

/** A model that actions are built for; they show its name. */
public interface Model {
    String getDisplayName();
}
