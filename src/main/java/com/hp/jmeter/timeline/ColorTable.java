package com.hp.jmeter.timeline;

import java.util.Arrays;

/**
 * The entries of a colored breakdown: each entry has a key (below the key
 * limit), a color (RGB) and a label, in the order they were added.
 */
public final class ColorTable {
    private final Integer[] colors;
    private final String[] labels;
    private final int[] slots;
    private int count;

    public ColorTable(int size, int keyLimit) {
        colors = new Integer[size];
        labels = new String[size];
        slots = new int[keyLimit];
        Arrays.fill(slots, -1);
    }

    /** Adds an entry for the key. */
    public void addColor(int key, int rgb, String label) {
        colors[count] = Integer.valueOf(rgb);
        labels[count] = label;
        slots[key] = count++;
    }

    /** Adds an entry for the key, as addColor does. */
    public void define(int key, int rgb, String label) {
        addColor(key, rgb, label);
    }

    /** Sets the color of the entry at an index. */
    public void setColor(int index, Integer rgb) {
        colors[index] = rgb;
    }

    /** Sets the color of the entry at an index, as setColor does. */
    public void setKey(int index, Integer rgb) {
        setColor(index, rgb);
    }

    /** The color (RGB) of the entry at an index. */
    public Integer getKey(int index) {
        return colors[index];
    }

    public String getLabel(int index) {
        return labels[index];
    }

    /** The number of entries. */
    public int size() {
        return count;
    }

    /** The index of the entry for a key, or -1 where the key has none. */
    public int indexOf(int key) {
        return key >= 0 && key < slots.length ? slots[key] : -1;
    }
}
