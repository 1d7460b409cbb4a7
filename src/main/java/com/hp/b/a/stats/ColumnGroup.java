/*
 * Collects ArrayNode entries under a name, then freezes them into an array sorted by KeyComparator
 * for indexed reads. Every add call must come before finish, and getCount and get work only after
 * it, because finish builds the array and then drops the collecting Vector.
 */
package com.hp.b.a.stats;

import com.hp.jmeter.core.ArrayNode;
import java.util.Enumeration;
import java.util.Vector;

public final class ColumnGroup
{
  private String value;
  private Vector id;
  /**
   * Stays null until finish fills it, so calling get before finish throws NullPointerException.
   */
  private ArrayNode[] val;
  private int m;
  private static String message;

  public ColumnGroup(String name)
  {
    this.value = name;
    this.id = new Vector();
  }

  public String getName()
  {
    return this.value;
  }

  public void add(ArrayNode node)
  {
    boolean bool = BaseListModel.state != 0;

    if (!bool)
    {
      assert this.id != null : message;

      // After finish has set the Vector to null, a later add fails this assertion when assertions
      // are enabled and otherwise throws NullPointerException.
      this.id.add(node);
    }
  }

  public void finish()
  {
    boolean bool = BaseListModel.state != 0;

    this.m = this.id.size();
    this.val = new ArrayNode[this.m];

    int i = 0;
    Enumeration elements = this.id.elements();

    while (true)
    {
      if (!elements.hasMoreElements())
      {
        // Because the Vector is dropped here, a second call to finish throws NullPointerException
        // on size.
        this.id = null;
        break;
      }
      ArrayNode node = (ArrayNode)elements.nextElement();
      this.val[(i++)] = node;
      if (bool)
        break;
    }

    // Only the m filled slots are sorted, so get(i) returns the i-th entry in KeyComparator order,
    // not insertion order.
    new KeyComparator().sort(this.val, this.m);
  }

  public int getCount()
  {
    return this.m;
  }

  public ArrayNode get(int index)
  {
    return this.val[index];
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
        key = 68;
        break;
      case 1:
        key = 121;
        break;
      case 2:
        key = 68;
        break;
      case 3:
        key = 61;
        break;
      default:
        key = 123;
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
