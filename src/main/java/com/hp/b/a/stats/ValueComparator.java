package com.hp.b.a.stats;

import com.hp.collections.HeapSorter;

/**
 * Compares two tallies by value.
 */
public final class ValueComparator extends HeapSorter {
    /**
     * Compares two tallies.
     * @param first the first tally
     * @param second the second tally
     * @return true if the first tally has a greater value than the second
     */
    @Override
    public boolean compare(Object first, Object second) {
	return ((Tally) first).count > ((Tally) second).count;
    }
}
