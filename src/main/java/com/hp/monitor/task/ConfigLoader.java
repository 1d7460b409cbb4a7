package com.hp.monitor.task;

import com.hp.net.session.Session;

/**
 * The agent a connection starts with: the settings agent.host (default localhost) and agent.port.
 */
public class ConfigLoader {
    private final String url = System.getProperty("agent.host", "localhost") + ":"
            + Integer.getInteger("agent.port", Session.DEFAULT_PORT);

    public boolean isValid() {
        return !url.startsWith(":");
    }

    public String getUrl() {
        return url;
    }
}
