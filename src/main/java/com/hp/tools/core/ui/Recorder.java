package com.hp.tools.core.ui;

import com.hp.cli.Launcher;
import com.hp.net.session.Configuration;

/**
 * Notes, in the program's log, each value recorded of an element of the
 * server the configuration names, by category and label.
 */
public class Recorder {
    private final Configuration config;

    public Recorder(Configuration config) {
        this.config = config;
    }

    public void record(String category, String label, int id, String key) {
        Launcher.getLogger().info(config + ": " + category + "/" + label + " #" + id + " " + key);
    }
}
