package com.hp.b.a.stats;

import com.hp.collections.HeapSorter;

/** Sorts samples by their count, largest first. */
public final class SampleBuffer extends HeapSorter {
    @Override
    public boolean compare(Object first, Object second) {
        return ((Sample) first).count > ((Sample) second).count;
    }
}
