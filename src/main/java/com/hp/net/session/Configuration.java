package com.hp.net.session;

import java.io.IOException;
import java.lang.management.ManagementFactory;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * Where the counters of a results window come from: the MBean server of this
 * JVM, or the JMX service URL of a server on this machine (the setting
 * {@code jmx.url}, e.g. {@code service:jmx:rmi:///jndi/rmi://localhost:9010/jmxrmi}).
 */
public class Configuration {
    private final String url;
    private MBeanServerConnection connection;

    /** @param url a JMX service URL, or blank for this JVM's own MBean server */
    public Configuration(String url) {
        this.url = url == null ? "" : url.trim();
    }

    /** The server that the setting {@code jmx.url} names; blank or unset: this JVM. */
    public static Configuration fromSettings() {
        return new Configuration(System.getProperty("jmx.url", ""));
    }

    /** The connection to the server, made when first asked for. */
    public synchronized MBeanServerConnection getConnection() throws IOException {
        if (connection == null) {
            connection = url.isEmpty() ? ManagementFactory.getPlatformMBeanServer()
                    : JMXConnectorFactory.connect(new JMXServiceURL(url)).getMBeanServerConnection();
        }
        return connection;
    }

    @Override
    public String toString() {
        return url.isEmpty() ? ManagementFactory.getRuntimeMXBean().getName() : url;
    }
}
