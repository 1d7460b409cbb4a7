/*
 * A rule that matches contexts against a single feature mask, plans them with a PairCountRule and
 * shows that plan in an IntervalPanel. buildChain calls buildPlan itself, so each chain gets a
 * fresh model for the given context. The static block builds the display strings first:
 * decodeChars and decodeString turn each literal into a key, and Messages.lookup resolves most of
 * those keys before the constructor hands names[0] and serviceName to AbstractRule.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.tasks.Endpoint;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.IntervalSeries;
import com.hp.collections.Messages;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.graph.Context;
import com.hp.sets.FlagMask;
import com.hp.analyzer.core.ui.view.grid.panel.IntervalPanel;

class CertificateSpec extends AbstractRule {

  private static final String serviceName;
  private static final String[] serviceAliases;
  private static final String[] serviceTypes;
  private static final String protocolName;
  private static String[] names;

  private FlagMask features = new FlagMask();

  protected CertificateSpec() {
    super(names[0], serviceName);
    features.set(26, 65536L);
  }

  @Override
  public boolean accepts(ProtocolContext context) {
    // A null context gives false here instead of reaching matches.
    return context != null && context.matches(features);
  }

  @Override
  public BaseListModel buildPlan(ProtocolContext context) {
    return new PairCountRule(context);
  }

  @Override
  public Ruler buildChain(ProtocolContext context) {
    // The cast holds only while buildPlan returns an IntervalSeries; any other plan type makes
    // this throw ClassCastException.
    IntervalSeries model = (IntervalSeries) buildPlan(context);
    // getName() supplies the panel title, and the alias, type and protocol strings come from the
    // static block.
    return new IntervalPanel(getName(), model, serviceAliases,
      serviceTypes, protocolName, 0);
  }

  @Override
  public boolean sameRange(Endpoint address1, Endpoint address2) {
    // Any pair of endpoints is reported as not in the same range.
    return false;
  }

  @Override
  public Ruler buildStep(Context model, Context proxy, Options settings) {
    // With assertions enabled this throws AssertionError with names[1] as its message; otherwise
    // it returns null.
    assert (false) : names[1];
    return null;
  }

  @Override
  public FlagMask[] getFieldSets() {
    // The mask array wraps the same instance that accepts tests, so changes to features show up in
    // both.
    return new FlagMask[] {features};
  }

  static {
    names =
        new String[] {
          "Node method counts",
          decodeString(
            decodeChars(""))};
    // Unlike serviceTypes, this name is resolved through Messages.lookup rather than used as
    // decoded.
    serviceName =
    Messages.lookup(decodeString(
      decodeChars("")));
    serviceAliases =
        new String[] {Messages
          .lookup(decodeString(
            decodeChars("")))};
    serviceTypes = new String[] {decodeString(decodeChars(""))};
    protocolName =
    Messages.lookup(decodeString(
      decodeChars("")));
  }

  /**
   * Empty text gives an empty array, two or more chars are returned untouched, and only a one-char
   * input gets this extra XOR before decodeString.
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
    chars[0] ^= 0x3f;
    return chars;
  }

  private static String decodeString(char[] chars) {
    if (chars.length == 0) return "";
    int index = 0;
    do {
      int key;
      // The key cycles with index % 5, so positions 0, 5, 10 share the case 0 key and position 9
      // takes the default.
      switch (index % 5) {
        case 0:
          key = 63;
          break;
        case 1:
          key = 59;
          break;
        case 2:
          key = 35;
          break;
        case 3:
          key = 55;
          break;
        default:
          key = 63;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }
}
