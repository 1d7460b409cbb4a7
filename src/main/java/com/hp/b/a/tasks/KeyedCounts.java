/*
 * Sums or replaces long counts keyed by a triple of integers, stored in a Hashtable under a
 * space-joined string, and resolves indexes to nodes, methods and fields through the registry.
 */
package com.hp.b.a.tasks;

import java.util.Hashtable;

public class KeyedCounts extends RangeBase {
  private Hashtable table;

  public KeyedCounts(Registry reg) {
    super(reg);
    table = new Hashtable();
  }

  public void addCounts(int m[], int a[], int l[], long cnt[], int count) {
    for (int i = 0; i < count; i++) {
      // The spaces keep triples apart: (1,23,4) gives "1 23 4" while (12,3,4) gives "12 3 4".
      String key = m[i] + " " + a[i] + " " + l[i];
      Long v = (Long) table.get(key);
      if (v != null)
        v = new Long(v.longValue() + cnt[i]);
      else
        v = new Long(cnt[i]);
      table.put(key, v);
    }
  }

  public void putCounts(int m[], int a[], int l[], long cnt[], int count) {
    for (int i = 0; i < count; i++) {
      String key = m[i] + " " + a[i] + " " + l[i];
      Long v = new Long(cnt[i]);
      table.put(key, v);
    }
  }

  public Hashtable getTable() {
    return table;
  }

  public NamedNode lookupInfo(int index) {
    return owner.getNode(index);
  }

  public MethodKey lookupMethod(int index) {
    return owner.getMethod(index);
  }

  public Field lookupField(int index) {
    return owner.getField(index);
  }
}
