package com.hp.collections;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

import com.hp.app.client.gui.swing.model.ServerEntry;

/**
 * The client's settings: global ones (colors, flags, modes) and per-host ones
 * (collection settings), each kept in a properties file under the user's home.
 */
public final class Environment {
    private static final File folder = new File(System.getProperty("user.home"), ".jmeter-client");
    private static final File globalFile = new File(folder, "global.properties");
    private static Properties global = read(globalFile);
    private static String localHost;
    private static Properties local = new Properties();

    private Environment() {
    }

    private static File hostFile(String host) {
        return new File(folder, host + ".properties");
    }

    private static Properties read(File file) {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            // no settings stored yet
        }
        return properties;
    }

    private static void write(Properties properties, File file) {
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            System.err.println(e);
        }
    }

    private static synchronized void putGlobal(String key, String value) {
        global.setProperty(key, value);
        write(global, globalFile);
    }

    public static synchronized Color getColor(String key, Color fallback) {
        String value = global.getProperty(key);
        return value == null ? fallback : new Color(Integer.parseInt(value), true);
    }

    public static void putColor(String key, Color color) {
        putGlobal(key, Integer.toString(color.getRGB()));
    }

    /** The SSH server of an address "host[:port]". */
    public static ServerEntry findServer(String address) {
        return new ServerEntry(address);
    }

    public static synchronized boolean getFlag(String key) {
        return Boolean.parseBoolean(global.getProperty(key));
    }

    /** The values stored under the key, separated by commas; null when there are none. */
    public static synchronized String[] getValues(String key) {
        String value = global.getProperty(key);
        return value == null ? null : value.split(",");
    }

    public static void setMode(boolean on) {
        putGlobal("mode", Boolean.toString(on));
    }

    public static void setSecondModeEnabled(boolean on) {
        putGlobal("mode.second", Boolean.toString(on));
    }

    public static synchronized void reloadGlobal() {
        global = read(globalFile);
    }

    public static synchronized void reloadLocal() {
        if (localHost != null)
            local = read(hostFile(localHost));
    }

    /** The collection settings stored for the host: key, value and whether each is enabled. */
    public static synchronized Tag[] load(String host) {
        localHost = host;
        local = read(hostFile(host));
        ArrayList<Tag> tags = new ArrayList<>();
        for (String key : local.stringPropertyNames())
            if (!key.endsWith(".enabled"))
                tags.add(new Tag(key, local.getProperty(key),
                        Boolean.parseBoolean(local.getProperty(key + ".enabled")), ""));
        return tags.toArray(new Tag[0]);
    }

    public static synchronized void save(String key, String value, boolean enabled, String host) {
        if (!host.equals(localHost))
            load(host);
        local.setProperty(key, value);
        local.setProperty(key + ".enabled", Boolean.toString(enabled));
        write(local, hostFile(host));
    }
}
