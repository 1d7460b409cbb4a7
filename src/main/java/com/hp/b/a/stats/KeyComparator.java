/*
 * Orders ArrayNode values by their describe(true) strings, returning true when the first sorts
 * strictly before the second.
 */
package com.hp.b.a.stats;

import com.hp.collections.HeapSorter;
import com.hp.jmeter.core.ArrayNode;

final public class KeyComparator extends HeapSorter {

    @Override
    public boolean compare(Object first, Object second) {
        return (((ArrayNode) first).describe(true).compareTo(
                ((ArrayNode) second).describe(true)) < 0) ? true : false;
    }
}
