/*
 * Pairs two endpoints, one compared against the other, as a payload, with a value slot that starts
 * as null and is set and read through the PayloadHolder methods. Its text form joins the two
 * endpoints' trimmed display names with " vs ".
 */
package com.hp.sampling.tree;

import com.hp.collections.Messages;
import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.b.a.tasks.Endpoint;

public class ResultPair implements PayloadHolder {

  // shared state counter, advanced by SamplerAction while Messages.toggled is set
  public static int state;

  private Object value;
  private Endpoint first;
  private Endpoint second;
  static private final char[] KEY = new char[] {
    '\032','\013','\016','3','<'};
  static private final String pattern = decode("");

  // reverses the XOR applied to the stored strings
  static private String decode(String str) {
    char[] chars = str.toCharArray();
    // The key index wraps with the modulo, so with this five-character key the character at index
    // 5 is XORed with KEY[0] again.
    for (int i = 0; i < chars.length; i++)
      chars[i] = (char)(chars[i] ^ KEY[i % KEY.length]);
    return new String(chars).intern();
  }

  public ResultPair (Endpoint first, Endpoint second) {
    super();
    this.value = null;
    this.first = first;
    this.second = second;
  }

  public Endpoint getFirst () {
    return first;
  }

  public Endpoint getSecond () {
    return second;
  }

  @Override
  public void setValue (Object object) {
    this.value = object;
  }

  @Override
  public Object getValue () {
    return value;
  }

  @Override
  public int getKind () {
    return 12;
  }

  @Override
  public int getPriority () {
    return 2;
  }

  @Override
  public String toString () {
    // toString and describe always return the same text.
    return describe();
  }

  @Override
  public String describe () {
    // trim is called on both display names, so neither endpoint may be null and neither may return
    // a null name.
    return first.getDisplayName().trim() + " vs " + second.getDisplayName().trim();
  }

}
