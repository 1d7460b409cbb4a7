package com.hp.b.a.stats;

import com.hp.b.a.tasks.MethodKey;

import java.util.ArrayList;

/**
 * The details of one row of a ranked model: values per method, largest first;
 * or the details of the same row in two runs side by side.
 */
public final class Cell {
    private final String title;
    private final String unit;
    private final boolean shared;
    private final boolean cumulative;
    private final ArrayList<MethodKey> keys = new ArrayList<>();
    private final ArrayList<Long> values = new ArrayList<>();
    private final Cell first;
    private final Cell second;

    public Cell(String title, String unit, boolean shared, boolean cumulative) {
        this.title = title;
        this.unit = unit;
        this.shared = shared;
        this.cumulative = cumulative;
        this.first = null;
        this.second = null;
    }

    /** Either may be null where the row is missing from that run. */
    public Cell(Cell first, Cell second) {
        Cell some = first != null ? first : second;
        this.title = some != null ? some.title : "";
        this.unit = some != null ? some.unit : "";
        this.shared = some != null && some.shared;
        this.cumulative = some != null && some.cumulative;
        this.first = first;
        this.second = second;
    }

    public void add(MethodKey key, long value) {
        keys.add(key);
        values.add(value);
    }

    /** Sorts the values, largest first. */
    public void finish() {
        for (int i = 1; i < values.size(); i++)
            for (int j = i; j > 0 && values.get(j - 1) < values.get(j); j--) {
                values.add(j - 1, values.remove(j));
                keys.add(j - 1, keys.remove(j));
            }
    }
}
