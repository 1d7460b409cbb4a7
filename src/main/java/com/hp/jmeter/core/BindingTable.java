package com.hp.jmeter.core;

import java.util.Arrays;
import java.util.Iterator;

/**
 * The objects of a heap dump by their identifiers: rows of slots, an
 * object's row chosen by its identifier.
 */
final class BindingTable {
    private final Binding2[][] rows;
    private final int[] counts;
    private int size;

    BindingTable(int rowCount) {
        rows = new Binding2[rowCount][];
        counts = new int[rowCount];
    }

    static Binding2[][] getRows(BindingTable table) {
        return table.rows;
    }

    private int rowOf(long id) {
        return (int) ((id ^ (id >>> 29)) & 0x7fffffff) % rows.length;
    }

    void put(Binding2 node) {
        int row = rowOf(node.id);
        if (rows[row] == null) {
            rows[row] = new Binding2[2];
        } else if (counts[row] == rows[row].length) {
            rows[row] = Arrays.copyOf(rows[row], 2 * counts[row]);
        }
        rows[row][counts[row]++] = node;
        size++;
    }

    /** The object with the identifier, or null. */
    Binding2 get(long id) {
        Binding2[] row = rows[rowOf(id)];
        if (row != null) {
            for (Binding2 node : row) {
                if (node != null && node.id == id) {
                    return node;
                }
            }
        }
        return null;
    }

    int size() {
        return size;
    }

    /** The objects, row by row. */
    Iterator iterator() {
        return new SlotIterator(this);
    }
}
