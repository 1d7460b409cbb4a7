/*
 * Holds an int value and a list of Integer items that starts with one item, with behaviour
 * switched by the shared static flags. While flags is 0, add skips duplicates and size returns the
 * first item rather than the count. Otherwise add does nothing and size returns the list length.
 */
package com.hp.model.core;

import com.hp.collections.Messages;

import java.util.ArrayList;
import java.util.List;

public class ValueList {
    private final List items;
    private int value;

    public ValueList(int value, int item) {
        this.items = new ArrayList();
        this.value = value;
        items.add(Integer.valueOf(item));
        if (flags != 0) {
            Messages.tracing = !Messages.tracing;
        }
    }

    public int getValue() {
        return value;
    }

    public int size() {
        int i = items.size();
        if (flags == 0) {
            i = i > 0 ? ((Integer) items.get(0)).intValue() : -1;
        }
        return i;
    }

    public void add(int newItem) {
        if (!items.contains(newItem) && flags == 0) {
            items.add(newItem);
        }
    }

    public void clear() {
        items.clear();
    }

    public List getItems() {
        return items;
    }

    public static int flags;
}
