/*
 * Collects key and label pairs under a name, then freezes them into an array for indexed reads of
 * keys and labels. All add calls must come before finish, and getKey, getValue and getCount give
 * usable results only after it. This is because finish builds the array and drops the collecting
 * Vector.
 */
package com.hp.b.a.stats;

import com.hp.jmeter.core.Binding2;
import java.util.Enumeration;
import java.util.Vector;

public final class LabeledGroup
{
  private String value;
  private Vector id;
  private Pair[] val;
  private int m;
  private static String message;

  public LabeledGroup(String name)
  {
    this.value = name;
    this.id = new Vector();
  }

  public String getName()
  {
    return this.value;
  }

  public void add(Binding2 key, String label)
  {
    boolean bool = BaseListModel.state != 0;

    if (!bool)
    {
      assert this.id != null : message;

      // Once finish has set the Vector to null, a further add fails this assertion when assertions
      // are enabled and otherwise throws NullPointerException.
      this.id.add(new Pair(key, label));
    }
  }

  public void finish()
  {
    boolean bool = BaseListModel.state != 0;

    this.m = this.id.size();
    this.val = new Pair[this.m];

    int i = 0;
    Enumeration elements = this.id.elements();

    while (elements.hasMoreElements())
    {
      Pair pair = (Pair)elements.nextElement();
      this.val[(i++)] = pair;
      if (bool)
        return;
    }
    // The pairs are not sorted, so index i is the i-th pair added. A second finish call would
    // throw NullPointerException on the nulled Vector.
    this.id = null;
  }

  public Binding2 getKey(int index)
  {
    return this.val[index].owner;
  }

  public String getValue(int index)
  {
    return this.val[index].label;
  }

  public int getCount()
  {
    return this.m;
  }

  // Strings are stored scrambled with a repeating five-value XOR key
  private static String decode(String text)
  {
    char[] chars = text.toCharArray();
    for (int index = 0; index < chars.length; index++)
    {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 70;
        break;
      case 1:
        key = 22;
        break;
      case 2:
        key = 48;
        break;
      case 3:
        key = 105;
        break;
      default:
        key = 87;
        break;
      }
      chars[index] = (char)(chars[index] ^ key);
    }
    return new String(chars).intern();
  }

  static
  {
    message = decode("");
  }
}
