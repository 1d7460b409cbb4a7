/*
 * A rule that accepts contexts matching one feature mask and turns a TimeSchedule plan into a
 * SelectionPanel. buildChain only delegates to createSessionEngine, which is public and returns
 * the panel as an AbstractConfigPanel, so callers can get the panel either as a Ruler or with its
 * wider type. The static block fills names and the display strings, decoding each literal and
 * resolving several through Messages.lookup, before the constructor hands names[1] and serviceName
 * to AbstractRule.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.a.a.grid.AbstractConfigPanel;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.tasks.Endpoint;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.TimeSchedule;
import com.hp.collections.Messages;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.graph.Context;
import com.hp.sets.FlagMask;
import com.hp.ui.panel.SelectionPanel;

class ServerHelloSpec extends AbstractRule {

  private static final String serviceName;
  private static final String[] serviceAliases;
  private static final String[] serviceTypes;
  private static final String protocolName;
  private static String[] names;

  private FlagMask features = new FlagMask();

  protected ServerHelloSpec() {
    // The static block has already filled names and serviceName, as class initialization precedes
    // the first constructor call.
    super(names[1], serviceName); //$NON-NLS-1$
    features.set(31, 1L);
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
    // A null context returns false without calling matches.
    return context != null && context.matches(features);
  }

  @Override
  public BaseListModel buildPlan(ProtocolContext context) {
    return new TimeSchedule(context);
  }

  @Override
  public Ruler buildChain(ProtocolContext dataModel) {
    // The returned engine is the same panel createSessionEngine builds, so changes there change
    // what buildChain returns.
    return createSessionEngine(dataModel);
  }

  @Override
  public boolean sameRange(Endpoint address1, Endpoint address2) {
    // sameRange answers false for every pair of endpoints.
    return false;
  }

  @Override
  public Ruler buildStep(Context model, Context parent, Options stepConfig) {
    // With assertions enabled this throws AssertionError with names[0]; with them disabled it
    // returns null.
    assert(false) : names[0];
    return null;
  }

  public AbstractConfigPanel createSessionEngine(ProtocolContext context) {
    // The cast matches what buildPlan creates; if buildPlan returned another type, this would
    // throw ClassCastException.
    TimeSchedule model = (TimeSchedule) buildPlan(context);
    // getName() titles the panel, and aliases, types and protocolName come from the static block.
    AbstractConfigPanel engine = new SelectionPanel(getName(),
        model, serviceAliases, serviceTypes, protocolName, 0);
    return engine;
  }

  static {
    names = new String[] {
        decodeString(decodeChars("")),
        "Schedule"};
    serviceName = Messages.lookup(decodeString(decodeChars("")));
    serviceAliases = new String[] {Messages.lookup(decodeString(decodeChars("")))};
    serviceTypes = new String[] {decodeString(decodeChars(""))};
    protocolName = Messages.lookup(decodeString(decodeChars("")));
  }

  /**
   * Empty text yields an empty array and text of two or more chars is returned unchanged; only a
   * single char gets this extra XOR before decodeString.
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
    chars[0] ^= 0x6e;
    return chars;
  }

  private static String decodeString(char[] chars) {
    if (chars.length == 0) return "";
    int index = 0;
    do {
      int key;
      // Each position takes the key for index % 5, so index 5 reuses the case 0 key and index 9
      // the default.
      switch (index % 5) {
        case 0:
          key = 20;
          break;
        case 1:
          key = 6;
          break;
        case 2:
          key = 11;
          break;
        case 3:
          key = 1;
          break;
        default:
          key = 110;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    // Interning lets equal decoded strings share one pooled instance.
    return new String(chars).intern();
  }
}
