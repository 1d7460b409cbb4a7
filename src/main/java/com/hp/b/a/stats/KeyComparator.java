package com.hp.b.a.stats;

import com.hp.collections.HeapSorter;
import com.hp.jmeter.core.ArrayNode;

final public class KeyComparator extends HeapSorter {

    @Override
    public boolean compare(Object first, Object second) {
        return (((ArrayNode) first).getKey(true).compareTo(
                ((ArrayNode) second).getKey(true)) < 0) ? true : false;
    }
}
