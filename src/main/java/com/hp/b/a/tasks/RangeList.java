package com.hp.b.a.tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RangeList {
  private final List ranges = new ArrayList();

  public void addRange(long a, long b) {
    long end = ranges.isEmpty() ? -1 : ((long[]) ranges.get(ranges.size() - 1))[1];
    assert a >= end;
    ranges.add(new long[] {
        a, b
    });
  }

  public boolean contains(long a) {
    for (Iterator i = ranges.iterator(); i.hasNext();) {
      long v[] = (long[]) i.next();
      if (a <= v[0])
        return false;
      if (a < v[1])
        return true;
    }
    return false;
  }

  public boolean intersects(long a, long b) {
    long end = -1;
    for (Iterator i = ranges.iterator(); i.hasNext();) {
      long v[] = (long[]) i.next();
      if (a <= v[0]) {
        // Starting before the current range: the end must lie between
        // the previous range's end and the current range's start.
        if (b < end)
          return false;
        return b <= v[0];
      }
      if (a < v[1]) {
        // Starting inside the current range: the end must lie inside it too.
        if (b <= v[0])
          return false;
        return b < v[1];
      }
      end = v[1];
    }
    // Starting after every range.
    if (b >= end)
      return true;

    return false;
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    for (Iterator i = ranges.iterator(); i.hasNext();) {
      long v[] = (long[]) i.next();
      buf.append('(').append(v[0]).append(separators[0]).append(v[1]).append(separators[1]);
    }
    return buf.toString();
  }

  private static String[] separators = { "".intern(), "".intern() };

}
