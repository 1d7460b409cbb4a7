package com.hp.app.client.gui.swing.model;

/**
 * An SSH server, from its address "host[:port]" (port 22 where none is named).
 */
public class ServerEntry {
    private final String host;
    private final int port;

    public ServerEntry(String address) {
        int colon = address.lastIndexOf(':');
        host = colon > 0 ? address.substring(0, colon) : address;
        port = colon > 0 ? Integer.parseInt(address.substring(colon + 1)) : 22;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
