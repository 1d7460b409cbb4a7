/*
 * A rule that accepts contexts matching a three-part feature mask and presents a RecordMerger plan
 * on a TimelineView. buildChain builds the plan through buildPlan, then copies unit divisor, unit
 * width and levels from the context onto the panel, so the timeline follows that context's scale
 * settings. Names and display strings come from the static block, which runs before any
 * constructor and passes each literal through decodeChars then decodeString, resolving some
 * through Messages.lookup.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.a.a.grid.TimelineView;
import com.hp.b.a.tasks.Endpoint;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.RecordMerger;
import com.hp.collections.Messages;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.graph.Context;
import com.hp.sets.FlagMask;

class ClientHelloSpec extends AbstractRule {

  private static final String serviceName;
  private static final String[] serviceAliases;
  private static final String[] serviceTypes;
  private static String[] names;

  private FlagMask features = new FlagMask();

  protected ClientHelloSpec() {
    // names[0] and serviceName are ready here since the static block completes before any instance
    // is built.
    super(names[0], serviceName); //$NON-NLS-1$
    // All three entries go into one mask, so accepts needs the context to match the combined mask,
    // not any single entry.
    features.set(1, 1611137024L);
    features.set(12, 4295098368L);
    features.set(11, 4295098368L);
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
    // The null check comes first, so a null context returns false.
    return context != null && context.matches(features);
  }

  @Override
  public BaseListModel buildPlan(ProtocolContext context) {
    return new RecordMerger(context);
  }

  @Override
  public Ruler buildChain(ProtocolContext context) {
    // The cast matches the type buildPlan creates, so it cannot fail while buildPlan returns a
    // RecordMerger.
    RecordMerger dataModel = (RecordMerger) buildPlan(context);
    TimelineView panel = new TimelineView(dataModel, serviceName,
        serviceAliases, serviceTypes, true, 6);
    // Nothing here checks for null: a null context reaches getUnitDivisor and throws
    // NullPointerException unless the RecordMerger constructor fails first.
    panel.setUnitDivisor(context.getUnitDivisor());
    panel.setUnitWidth(context.getUnitWidth());
    // The scale settings are applied after construction, so the panel starts with its own defaults
    // until these three setters run.
    panel.setLevels(context.getLevels());
    return panel;
  }

  @Override
  public Ruler buildStep(Context model, Context parent, Options stepConfig) {
    // With assertions on this throws AssertionError carrying names[1]; with them off the method
    // returns null.
    assert(false) : names[1];
    return null;
  }

  @Override
  public boolean sameRange(Endpoint address1, Endpoint address2) {
    // No two endpoints are ever treated as the same range.
    return false;
  }

  static {
    names = new String[] {
        "Pause timeline",
        decodeString(decodeChars(""))};
    serviceName = Messages.lookup(decodeString(decodeChars("")));
    serviceAliases = new String[] {Messages.lookup(decodeString(decodeChars("")))};
    serviceTypes = new String[] {decodeString(decodeChars(""))};
  }

  /**
   * An empty string maps to an empty array, two or more chars come back unchanged, and a lone char
   * is XORed once here and again in decodeString.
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
    chars[0] ^= 1;
    return chars;
  }

  private static String decodeString(char[] chars) {
    if (chars.length == 0) return "";
    int index = 0;
    do {
      int key;
      // index % 5 picks the key, so index 6 uses the case 1 key and index 4 the default.
      switch (index % 5) {
        case 0:
          key = 7;
          break;
        case 1:
          key = 19;
          break;
        case 2:
          key = 55;
          break;
        case 3:
          key = 86;
          break;
        default:
          key = 1;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }
}
