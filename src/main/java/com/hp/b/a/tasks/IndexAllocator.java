/*
 * Maps option numbers 0 to 50 to dense slot numbers in first-registration order, with -1 for
 * options never registered.
 */
package com.hp.b.a.tasks;

public class IndexAllocator {
  private int slots[];
  private int count;

  public IndexAllocator() {
    slots = new int[51];
    for (int i = 0; i < 51; i++)
      slots[i] = -1;
  }

  public int getCount() {
    return count;
  }

  public void register(int index) {
    if (slots[index] == -1)
      slots[index] = count++;
  }

  public int getSlot(int index) {
    return slots[index];
  }
}
