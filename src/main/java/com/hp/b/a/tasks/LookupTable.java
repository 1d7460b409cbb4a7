/*
 * A simple named node that interns strings into a pool, returning each string's position for later
 * lookup through getString.
 */
package com.hp.b.a.tasks;

import com.hp.collections.ObjectTable;

public final class LookupTable extends NamedNode {
  public LookupTable(Owner owner, String name) {
    super(owner, name);
  }

  private ObjectTable pool;
  {
    pool = new ObjectTable(5, 3);
  }

  public boolean isSimple() {
    return true;
  }

  public String getString(int index) {
    return (String) pool.get(index);
  }

  public int internString(String s) {
    int sz = pool.size();
    // A repeated string gets its first position back; a new one is appended.
    for (int i = 0; i < sz; i++)
      if (s.equals(pool.get(i)))
        return i;
    pool.set(sz, s);
    return sz;
  }

}
