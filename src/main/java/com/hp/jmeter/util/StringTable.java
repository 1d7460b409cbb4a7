package com.hp.jmeter.util;

import java.util.Enumeration;
import java.util.Hashtable;

/** A table of values keyed by strings. */
public class StringTable {
    private final Hashtable<String, Object> table;

    public StringTable(int capacity) {
        table = new Hashtable<>(capacity);
    }

    public void store(String key, Object value) {
        table.put(key, value);
    }

    public Object lookup(String key) {
        return table.get(key);
    }

    public Enumeration elements() {
        return table.elements();
    }

    public int size() {
        return table.size();
    }
}
