/*
 * Compares two Weighted entries for HeapSorter by weight; with Context.debug off, it returns true
 * only when the first weight is strictly greater.
 */
package com.hp.jmeter.graph;

import com.hp.collections.HeapSorter;

final class WeightComparator extends HeapSorter {

  @Override
  public boolean compare(Object obj1, Object obj2) {
    Weighted      ann1 = (Weighted) obj1, ann2 = (Weighted) obj2;
    double        weight1 = ann1.weight, weight2 = ann2.weight;
    int           result;

    result = weight1 > weight2 ? 1 : weight1 == weight2 ? 0 : -1;

    // With debug on, -1 survives, so -1 and 1 both yield true; unequal weights then compare true
    // both ways.
    if (!Context.debug) result = result > 0 ? 1 : 0;

    return ((result & 1) != 0);
  }

}
