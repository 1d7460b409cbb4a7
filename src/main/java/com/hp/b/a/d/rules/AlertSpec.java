/*
 * A rule that accepts a protocol context only when it matches the one feature mask set up in the
 * constructor, and builds a ResultRemover as its plan for that context. The static block fills the
 * name table through decodeChars and then decodeString before any instance exists, so the
 * constructor can pass two of those entries to AbstractRule. Only buildPlan produces a result:
 * buildChain and buildStep assert and return null, and sameRange never reports a match.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.tasks.Endpoint;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.stats.BaseListModel;
import com.hp.analyzer.core.spec.stats.ResultRemover;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.graph.Context;
import com.hp.sets.FlagMask;

class AlertSpec extends AbstractRule {

  private static final String[] serviceNames;
  private static final String[] serviceTypes;
  private static String[] names;

  private FlagMask features = new FlagMask();

  protected AlertSpec() {
    // names[3] and names[2] are already filled here, because class initialization runs the static
    // block before the first constructor call.
    super(names[3], names[2]); //$NON-NLS-1$
    features.set(50, 1L);
  }

  @Override
  public FlagMask[] getFieldSets() {
    return new FlagMask[] {features};
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean accepts(ProtocolContext context) {
    // A null context is rejected before matches is called, so this returns false rather than
    // throwing.
    return context != null && context.matches(features);
  }

  @Override
  public BaseListModel buildPlan(ProtocolContext context) {
    return new ResultRemover(context);
  }

  @Override
  public Ruler buildChain(ProtocolContext context) {
    // With assertions enabled this throws AssertionError carrying names[1]; with them disabled it
    // returns null, so callers must cope with a null Ruler.
    assert(false) : names[1];
    return null;
  }

  @Override
  public Ruler buildStep(Context model, Context parent, Options stepConfig) {
    assert(false) : names[0];
    return null;
  }

  @Override
  public boolean sameRange(Endpoint address1, Endpoint address2) {
    return false;
  }

  static {
    names = new String[] {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        "Alerts"};
    serviceNames = new String[] {decodeString(decodeChars(""))};
    serviceTypes = new String[] {decodeString(decodeChars(""))};
  }

  /**
   * An empty input yields an empty array, and input of two or more chars passes through unchanged.
   * Only a single char is XORed here, so it is flipped twice in all once decodeString applies its
   * own key.
   */
  private static char[] decodeChars(String text) {
    if (text.length() == 0) return new char[0];
    char[] chars = text.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    // a single char gets an extra flip
    chars[0] ^= 0x79;
    return chars;
  }

  private static String decodeString(char[] chars) {
    if (chars.length == 0) return "";
    int index = 0;
    do {
      int key;
      // Five keys repeat by position: index 7 uses the case 2 key because 7 % 5 = 2, and index 4
      // falls to the default key.
      switch (index % 5) {
        case 0:
          key = 6;
          break;
        case 1:
          key = 31;
          break;
        case 2:
          key = 101;
          break;
        case 3:
          key = 78;
          break;
        default:
          key = 121;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    // Interning makes equal decoded text share one String instance.
    return new String(chars).intern();
  }
}
