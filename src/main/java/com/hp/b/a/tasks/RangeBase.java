package com.hp.b.a.tasks;

/**
 * Base class for objects that have a low/high range associated with them.
 */
public abstract class RangeBase {
  private long low, high;

  protected Registry owner;

  public RangeBase(Registry owner) {
    this.owner = owner;
    low = -1;
    high = -1;
  }

  /**
   * Determine if the given range fully covers this.
   * 
   * @return true if this is contained within the given range
   */
  public boolean covers(long a, long b) {
    return a <= low && high <= b;
  }

  /**
   * Extend this by the given values, maintaining the maximum and minimum extents in each direction.
   */
  public void extend(long a, long b) {
    if (low == -1 && high == -1) {
      low = a;
      high = b;
      return;
    }
    low = Math.min(a, low);
    high = Math.max(b, high);
  }
}
