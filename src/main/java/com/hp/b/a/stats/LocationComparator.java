package com.hp.b.a.stats;

import com.hp.collections.HeapSorter;

/** Sorts locations ({@link Location} or {@link Location2}) by value, largest first. */
public final class LocationComparator extends HeapSorter {
    @Override
    public boolean compare(Object first, Object second) {
        return offsetOf(first) > offsetOf(second);
    }

    private static long offsetOf(Object location) {
        return location instanceof Location2 ? ((Location2) location).offset : ((Location) location).offset;
    }
}
