package com.hp.b.a.a.a.ui.window.task;

/**
 * Told of the results a project window's panel shows, each under its name.
 */
public interface Context {
    void show(String name, com.hp.jmeter.graph.Context result);
}
