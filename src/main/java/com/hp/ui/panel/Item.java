/*
 * A tree row for one item that holds a name, an index, an expanded flag, the tree node given by
 * setValue, and two texts: a title returned by toString and a description returned by getLabel.
 * The constructors and setName without an id use the name as title and its trimmed form as
 * description. The id-based forms build both texts from message formats looked up once at class
 * load, and fall back to a single space if formatting throws. The setters return whether the texts
 * were rebuilt.
 */
package com.hp.ui.panel;

import com.hp.collections.Messages;

public class Item implements Node {
	
  private long id;
  private String name;
  private int index;
  private String title;
  private String description;
  private Object value;
  private boolean expanded;

  /**
   * The keys come from decodeChars and then decodeString at class load, and both formats are
   * shared by all items.
   */
  private static String keyTable = decodeString(decodeChars(""));
  private static final String titleFormat = Messages.lookup(decodeString(decodeChars("")));
  private static final String descriptionFormat = Messages.lookup(decodeString(decodeChars("")));

  public Item(String name, int index, boolean expanded) {
    this(name, name.trim(), index, expanded);
  }

  /**
   * Defaults are set first and then replaced by the arguments, so id stays -1 for items made
   * without one.
   */
  public Item(String name, String desc, int index, boolean expanded) {
    id = -1L;
    this.name = Messages.lookup(keyTable);
    this.index = -1;
    title = "";
    description = "";
    value = null;
    this.name = name;
    this.index = index;
    this.expanded = expanded;
    title = name;
    description = desc;
  }

  public Item(long id, String name, int index, boolean expanded) {
    this.id = -1L;
    this.name = Messages.lookup(keyTable);
    this.index = -1;
    title = "";
    description = "";
    value = null;
    this.id = id;
    this.name = name;
    this.index = index;
    this.expanded = expanded;
    // The id is boxed so it can be a format argument; the title gets id and name, the description
    // only the id.
    Long _id = new Long(id);
    try {
    	title = Messages.format(new Object[] { _id, name }, titleFormat);
    } catch (Exception e) {
    	title = " ";
    }
    try {
    	description = Messages.format(new Object[] { _id }, descriptionFormat);
    } catch (Exception e) {
    	description = " ";
    }
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean isExpanded() {
    return expanded;
  }

  /**
   * For example, setName(" Disk ") makes the title " Disk " and the description "Disk".
   */
  public boolean setName(String name) {
    return setNameAndDescription(name, name.trim());
  }

  /**
   * With guard zero, an unchanged name returns false and keeps the old texts, even if desc
   * differs; otherwise name, title and description are stored and true is returned.
   */
  public boolean setNameAndDescription(String name, String desc) {
    boolean changed = name.equals(this.name);
    if (BasePanel.guard == 0) {
      if (changed)
        return false;
      this.name = name;
      title = name;
      description = desc;
      changed = true;
    }
    return changed;
  }

  /**
   * With guard zero, a new name, or the same name with a different id, rebuilds both texts; for
   * example, the same name with id 5 changed to 6 returns true, and the same name and id returns
   * false.
   */
  public boolean setIdAndName(long id, String name) {
    if (BasePanel.guard != 0)
      return name.equals(this.name);
    boolean changed = false;
    if (name.equals(this.name)) {
      changed = id != this.id;
    } else {
      changed = true;
    }
    if (changed) {
      this.id = id;
      this.name = name;
      Long _id = new Long(id);
      
      try {
      	title = Messages.format(new Object[] { _id, name }, titleFormat);
      } catch (Exception e) {
      	title = " ";
      }
      try {
      	description = Messages.format(new Object[] { _id
      	      }, descriptionFormat);
      } catch (Exception e) {
      	description = " ";
      }
    }
    return changed;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  public int getKind() {
    return 1;
  }

  public String toString() {
    return title;
  }

  public String getLabel() {
    return description;
  }

  /**
   * Arrays of two or more characters come back unchanged, a one-character array has that character
   * XORed with a fixed key, and an empty string gives an empty array.
   */
  private static char[] decodeChars(String s) {
    if (s.length() == 0) return new char[0];
    char[] data = s.toCharArray();
    int length;
    do {
      length = data.length;
      if (length >= 2)
        return data;
    } while (length == 0);
    data[0] = (char) (data[0] ^ 0x4d);
    return data;
  }

  /**
   * XORs each character in place with a key cycling through five values by position, then returns
   * the interned string; empty input gives the empty string.
   */
  private static String decodeString(char[] data) {
    if (data.length == 0) return "";
    int index = 0;
    do {
      int key;
      switch (index % 5) {
        case 0:
          key = 67;
          break;
        case 1:
          key = 125;
          break;
        case 2:
          key = 3;
          break;
        case 3:
          key = 27;
          break;
        default:
          key = 77;
          break;
      }
      data[index] = (char) (data[index] ^ key);
      index++;
    } while (index < data.length);
    String res = new String(data).intern();
    return res;
  }

}
