/*
 * Accumulates or overwrites long totals in a growable array addressed by integer index, and
 * resolves indexes to nodes and methods through the inherited registry. Both writers grow the
 * array to fit the batch before writing, so indexes may come in any order.
 */
package com.hp.b.a.tasks;

/**
 * ArrayCounts provide summation of values by index.
 */
public class ArrayCounts extends RangeBase {
  private long values[];
  private int size;

  public ArrayCounts(Registry reg) {
    super(reg);
    values = new long[0];
    size = 0;
  }

  public void addValues(int index[], long values[], int count) {
    ensureCapacity(index, count);
    for (int i = 0; i < count; i++)
      this.values[index[i]] += values[i];
  }

  public void setValues(int index[], long values[], int count) {
    ensureCapacity(index, count);
    for (int i = 0; i < count; i++)
      this.values[index[i]] = values[i];
  }

  private void ensureCapacity(int index[], int count) {
    int max = -1;
    for (int i = 0; i < count; i++)
      if (index[i] > max)
        max = index[i];
    // Grows only when the batch's largest index passes size: indexes {3,7} on size 5 give an
    // 8-slot array with the first 5 kept, and an empty batch leaves max at -1 and changes nothing.
    if (max + 1 > size) {
      long nv[] = new long[max + 1];
      System.arraycopy(values, 0, nv, 0, size);
      values = nv;
      size = max + 1;
    }

  }

  /**
   * Returns the values.
   * 
   * @return long[]
   */
  public long[] getValues() {
    return values;
  }

  public NamedNode lookupInfo(int index) {
    return owner.getNode(index);
  }

  public MethodKey lookupMethod(int index) {
    return owner.getMethod(index);
  }

}
