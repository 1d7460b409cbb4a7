package com.hp.collections;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;

import com.hp.app.client.gui.swing.model.ItemEntry;
import com.hp.app.client.gui.swing.model.OptionEntry;
import com.hp.app.client.gui.swing.model.ServerEntry;

/**
 * The client's settings: global ones (colors, flags, modes, items and options) and per-host ones
 * (collection settings), each kept in a properties file under the user's home; and the entries,
 * rules and alerts that the manager edits, global and per host, each in a file of their own.
 */
public final class Environment {
    private static final File folder = new File(System.getProperty("user.home"), ".jmeter-client");
    private static final File globalFile = new File(folder, "global.properties");
    private static Properties global = read(globalFile);
    private static String localHost;
    private static Properties local = new Properties();
    private static final File entriesFile = new File(folder, "entries.properties");
    private static Properties globalEntries = read(entriesFile);
    private static Properties localEntries = new Properties();

    private Environment() {
    }

    private static File hostFile(String host) {
        return new File(folder, host + ".properties");
    }

    private static File hostEntriesFile(String host) {
        return new File(folder, host + ".entries.properties");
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

    /** The values stored under the key, separated by commas. */
    public static void putValues(String key, String[] values) {
        putGlobal(key, String.join(",", values));
    }

    /** The stored item of the name (its place among the stored items), or a new one (-1). */
    public static synchronized ItemEntry findItem(String name) {
        String[] items = getValues("items");
        return new ItemEntry(name, items == null ? -1 : Arrays.asList(items).indexOf(name));
    }

    public static OptionEntry findOption(String name) {
        return new OptionEntry(name);
    }

    public static synchronized void reloadGlobal() {
        global = read(globalFile);
        globalEntries = read(entriesFile);
    }

    public static synchronized void reloadLocal() {
        if (localHost != null) {
            local = read(hostFile(localHost));
            localEntries = read(hostEntriesFile(localHost));
        }
    }

    /** An entry is valid with a name that is not blank. */
    public static boolean pairIsValid(String name, String query) {
        return name != null && query != null && name.trim().length() > 0;
    }

    /** Whether the current host holds a valid entry of the name and query. */
    public static synchronized boolean pairIsStored(String name, String query) {
        if (!pairIsValid(name, query))
            return false;
        for (String[] entry : getEntries(false))
            if (entry[1].equals(name) && entry[2].equals(query))
                return true;
        return false;
    }

    /** The entries held globally or for the current host, each {section, name, query, active}, by section and name. */
    public static synchronized String[][] getEntries(boolean global) {
        Properties entries = global ? globalEntries : localEntries;
        ArrayList<String[]> rows = new ArrayList<>();
        for (String key : new TreeSet<>(entries.stringPropertyNames())) {
            String[] value = entries.getProperty(key).split("\t", 2);
            int dot = key.indexOf('.');
            rows.add(new String[] { key.substring(0, dot), key.substring(dot + 1), value[1], value[0] });
        }
        return rows.toArray(new String[0][]);
    }

    /** Holds these entries, each {name, query, active}, as the section's (until reloaded; {@link #storeEntries()} keeps them). */
    public static synchronized void putEntries(boolean global, String section, Object[][] rows) {
        Properties entries = global ? globalEntries : localEntries;
        for (String key : entries.stringPropertyNames())
            if (key.startsWith(section + "."))
                entries.remove(key);
        for (Object[] row : rows)
            entries.setProperty(section + "." + row[0], row[2] + "\t" + row[1]);
    }

    /** Writes the entries held globally and for the current host to their files. */
    public static synchronized void storeEntries() {
        write(globalEntries, entriesFile);
        if (localHost != null && (!localEntries.isEmpty() || hostEntriesFile(localHost).exists()))
            write(localEntries, hostEntriesFile(localHost));
    }

    /** The collection settings stored for the host: key, value and whether each is enabled. */
    public static synchronized Tag[] load(String host) {
        localHost = host;
        local = read(hostFile(host));
        localEntries = read(hostEntriesFile(host));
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
