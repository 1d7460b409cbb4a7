package com.hp.b.a.stats;

import com.hp.collections.HeapSorter;

/**
 *
 * Returns true when the first entry's value is the greater one.
 *
 */
final public class EntryOrderComparator extends HeapSorter {

    @Override
    public boolean compare(Object first, Object second) {
        return ((Entry) first).value > ((Entry) second).value;
    }
}
