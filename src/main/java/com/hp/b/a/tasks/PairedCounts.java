/*
 * Holds parallel arrays of integer keys and long values, which setEntries replaces wholesale by
 * copying the first count elements of each input, and resolves slots through the registry.
 */
package com.hp.b.a.tasks;

public class PairedCounts extends RangeBase {
  private long values[];
  private int keys[];
  private int count;

  public PairedCounts(Registry reg) {
    super(reg);
    values = new long[0];
    keys = new int[0];
    count = 0;
  }

  public void setEntries(int[] key, long[] _values, int _count) {
    count = _count;
    values = new long[count];
    keys = new int[count];
    System.arraycopy(_values, 0, values, 0, count);
    System.arraycopy(key, 0, keys, 0, count);
  }

  /**
   * Returns the values.
   * 
   * @return long[]
   */
  public long[] getValues() {
    return values;
  }

  public int[] getKeys() {
    return keys;
  }

  public int indexOf(int value) {
    // Returns the first position holding the key, which also indexes getValues, or -1 when absent.
    for (int i = 0; i < keys.length; i++)
      if (keys[i] == value)
        return i;
    return -1;
  }

  public Slot lookupResource(int index) {
    return owner.getSlot(index);
  }

}
