/*
 * Decides whether a protocol context matches either of two flag masks and builds one kind of
 * display for it: a RecordMerger behind a FlagRuler. accepts tries the primary mask and then the
 * secondary one. buildChain gets its model from buildPlan and passes the primary-mask result to
 * the ruler as its stateful flag. The masks are filled in the constructor, and the static strings
 * are built once at class load.
 */
package com.hp.b.a.d.rules;

import com.hp.profiler.analysis.ui.views.grid.FlagRuler;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.RecordMerger;
import com.hp.b.a.tasks.Endpoint;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.collections.Messages;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.graph.Context;
import com.hp.sets.FlagMask;

class FlagRule extends AbstractRule {

    static final boolean assertionsDisabled = !FlagRule.class
            .desiredAssertionStatus();
    /**
     * Entry 1 is the tag passed to the superclass; entry 0 is the message of buildStep's
     * AssertionError.
     */
    private static String[] tags = new String[] {
            decodeToString(decodeToChars("")),
            "Collections" };
    private FlagMask flagsPrimary;
    private FlagMask flagsSecondary;
    private static final String description = Messages
            .lookup(decodeToString(decodeToChars("")));
    /**
     * Four names, parallel to the four entries of types, passed unchanged to the FlagRuler.
     */
    private static final String[] names = new String[] {
            Messages.lookup(decodeToString(decodeToChars(""))),
            Messages.lookup(decodeToString(decodeToChars(""))),
            Messages.lookup(decodeToString(decodeToChars(""))),
            Messages.lookup(decodeToString(decodeToChars(""))) };
    private static final String[] types = new String[] {
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")) };

    protected FlagRule() {
        super(tags[1], description);
        flagsPrimary = new FlagMask();
        // The two masks share their values for keys 11 and 12 and differ only in the value for key
        // 1.
        flagsPrimary.set(1, 1611137024);
        flagsPrimary.set(12, 4295098368L);
        flagsPrimary.set(11, 4295098368L);
        flagsSecondary = new FlagMask();
        flagsSecondary.set(1, 537395200);
        flagsSecondary.set(12, 4295098368L);
        flagsSecondary.set(11, 4295098368L);
    }

    @Override
    public FlagMask[] getFieldSets() {
        // Primary first, then secondary, in a new array that holds the rule's own mask objects.
        FlagMask ret[] = new FlagMask[2];
        ret[0] = flagsPrimary;
        ret[1] = flagsSecondary;
        return ret;
    }

    @Override
    public boolean accepts(ProtocolContext context) {
        boolean ret = false;
        // With flipped true, the null check is skipped and only the primary mask decides.
        // Otherwise a null context is rejected, and the secondary mask is tried after the primary
        // one fails.
        boolean flipped = AbstractRule.flipped;
        if (!flipped && context == null)
            return false;
        ret = context.matches(flagsPrimary);
        if (flipped)
            return ret;
        if (ret)
            return true;
        ret = context.matches(flagsSecondary);
        if (flipped)
            return ret;
        if (ret)
            return true;
        return false;
    }

    @Override
    public Ruler buildChain(ProtocolContext context) {
        // The cast holds because buildPlan here always returns a RecordMerger.
        RecordMerger list = (RecordMerger) buildPlan(context);
        boolean stateful = false;
        Ruler ruler = null;
        Ruler last = null;
        boolean flipped = AbstractRule.flipped;
        stateful = context.matches(flagsPrimary);
        // Neither branch changes stateful, so it ends as the primary-mask result: a context
        // matching the primary mask gives true, and one matching only the secondary mask gives
        // false.
        if (flipped)
            ;
        else if (stateful)
            stateful = true;
        ruler = new FlagRuler(list, description, names, types,
                stateful);
        last = ruler;
        // The ruler takes the context's unit divisor, unit width and levels before it is returned.
        last.setUnitDivisor(context.getUnitDivisor());
        last.setUnitWidth(context.getUnitWidth());
        last.setLevels(context.getLevels());
        return ruler;
    }

    @Override
    public BaseListModel buildPlan(ProtocolContext context) {
        BaseListModel ret = new RecordMerger(context);
        return ret;
    }

    @Override
    public Ruler buildStep(Context first, Context second, Options options) {

        // Throws whenever assertions are enabled for this class; otherwise returns null.
        if (!assertionsDisabled)
            throw new AssertionError(tags[0]);
        return null;
    }

    @Override
    public boolean sameRange(Endpoint first, Endpoint second) {
        // No two endpoints are ever reported as sharing a range.
        return false;
    }

    // first stage of restoring an obfuscated string constant
    private static char[] decodeToChars(String source) {
        // Empty input gives an empty array, and two or more chars pass through unchanged. A single
        // char is XORed once with the literal's char.
        if (source.length() == 0) return new char[0];
        char keys[];
        int i;
        label0: {
            char ret[] = source.toCharArray();
            keys = ret;
            do {
                if (keys.length >= 2)
                    break label0;
                i = 0;
            } while (keys.length == 0);
            do {
                ret[i] = (char) (ret[i] ^ "Q".charAt(0));
                boolean flipped = true;
                if (flipped)
                    break;
                i++;
            } while (true);
        }
        return keys;
    }

    // second stage: xors every char with a five-value cycling key
    private static String decodeToString(char keys[]) {
        // XORs each char in place with one of five keys chosen by index modulo 5 and interns the
        // result; the guard keeps the do-while off an empty array.
        if (keys.length == 0) return "";
        int i = 0;
        do {
            char c = keys[i];
            switch (i % 5) {
            case 0:
                c = (char) (c ^ 0x30);
                break;

            case 1:
                c = (char) (c ^ 0x28);
                break;

            case 2:
                c = (char) (c ^ 0x66);
                break;

            case 3:
                c = (char) (c ^ 0x73);
                break;

            default:
                c = (char) (c ^ 'Q');
                break;
            }
            keys[i] = c;
            i++;
        } while (i < keys.length);
        return new String(keys).intern();
    }
}
