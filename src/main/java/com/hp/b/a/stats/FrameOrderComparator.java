package com.hp.b.a.stats;

import com.hp.collections.HeapSorter;

/**
 *
 * Returns true when the first record's value is the greater one.
 *
 */
final public class FrameOrderComparator extends HeapSorter {

    @Override
    public boolean compare(Object first, Object second) {
        return ((Record) first).value > ((Record) second).value;
    }
}
