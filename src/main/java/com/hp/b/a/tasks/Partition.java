/*
 * Groups the per-option PairedCounts of one keyed partition, placing each in the dense slot its
 * IndexAllocator gives the option. The slot array is sized from the allocator's count at
 * construction, so all options must be registered before the partition is built. assign records
 * accepted options, and getSlotData later reads their data back by option.
 */
package com.hp.b.a.tasks;

import com.hp.sets.DisplayOptions;
import java.util.ArrayList;

/**
 * Data partition holding the data slots of a set of options.
 */
public final class Partition {
  private long key;
  private PairedCounts[] slots;
  private ArrayList indexes;
  private DisplayOptions options;

  private static String assertionMessage = "".intern();

  public Partition(IndexAllocator allocator, long key) {
    this.key = key;
    options = new DisplayOptions();
    slots = new PairedCounts[allocator.getCount()];
    indexes = new ArrayList();
  }

  public long getKey() {
    return key;
  }

  public boolean contains(DisplayOptions opts) {
    return options.contains(opts);
  }

  /**
   * Options come back in assignment order, repeated if one was assigned more than once.
   */
  public int[] getIndexes() {
    int ar[] = new int[indexes.size()];
    for (int i = 0; i < ar.length; i++)
      ar[i] = ((Integer) indexes.get(i)).intValue();
    return ar;
  }

  public PairedCounts getSlotData(IndexAllocator allocator, int option) {
    int index = allocator.getSlot(option);
    assert index >= 0 : assertionMessage;
    return slots[index];
  }

  public void assign(IndexAllocator allocator, int options[], PairedCounts data[], int count) {
    for (int i = 0; i < count; i++) {
      int option = options[i];
      int index = allocator.getSlot(option);
      // A -1 slot marks an unregistered option, whose data is dropped.
      if (index >= 0) {
        this.options.add(option);
        this.slots[index] = data[i];
        this.indexes.add(new Integer(option));
      }
    }
  }
}
