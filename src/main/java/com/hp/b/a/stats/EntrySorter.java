package com.hp.b.a.stats;

import com.hp.collections.HeapSorter;

/** Sorts locations by value, largest first. */
public final class EntrySorter extends HeapSorter {
    @Override
    public boolean compare(Object first, Object second) {
        return ((Location) first).offset > ((Location) second).offset;
    }
}
