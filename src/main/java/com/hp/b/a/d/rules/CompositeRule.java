/*
 * Decides whether a protocol context matches one of two flag masks and builds the list model and
 * ruler for it. The constructor fills both masks. accepts tries the primary mask and then the
 * secondary one, while buildChain and buildPlan branch on the primary mask alone. A primary match
 * gets a MergeCollector behind a MergeRuler, and any other context gets a FlaggedRecordMerger
 * behind a MaxRuler. The static strings are built once at class load by the two decode helpers.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.a.a.grid.MaxRuler;
import com.hp.profiler.analysis.ui.views.grid.MergeRuler;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.FlaggedRecordMerger;
import com.hp.b.a.stats.MergeCollector;
import com.hp.b.a.tasks.Endpoint;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.collections.Messages;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.graph.Context;
import com.hp.sets.FlagMask;

class CompositeRule extends AbstractRule {

    private FlagMask flagsPrimary;
    private FlagMask flagsSecondary;
    
    /**
     * True when assertions are disabled for this class; buildStep throws only when it is false.
     */
    static final boolean assertionsDisabled = !CompositeRule.class
            .desiredAssertionStatus();
    
    /**
     * Entry 1 is the tag passed to the superclass; entry 0 is used only as the message of the
     * AssertionError in buildStep.
     */
    private static String[] tags = new String[] {
            decodeToString(decodeToChars("")),
            "Heap" };
    
    private static final String description = Messages
            .lookup(decodeToString(decodeToChars("")));

    /**
     * Six column names, parallel to the six entries of types; both arrays go unchanged to
     * whichever ruler buildChain creates.
     */
    private static final String[] names = new String[] {
            Messages.lookup(decodeToString(decodeToChars(""))),
            Messages.lookup(decodeToString(decodeToChars(""))),
            Messages.lookup(decodeToString(decodeToChars(""))),
            Messages.lookup(decodeToString(decodeToChars(""))),
            Messages.lookup(decodeToString(decodeToChars(""))),
            Messages.lookup(decodeToString(decodeToChars(""))) };
    
    private static final String[] types = new String[] {
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")) };

    protected CompositeRule() {
        super(tags[1], description);
        flagsPrimary = new FlagMask();
        // Both masks set key 1 to the same value; the primary mask adds keys 2 to 9, and the
        // secondary mask adds keys 11 and 12.
        flagsPrimary.set(1, 524288);
        flagsPrimary.set(5, 12884967424L);
        flagsPrimary.set(4, 12884967424L);
        flagsPrimary.set(3, 4295032832L);
        flagsPrimary.set(2, 12884967424L);
        flagsPrimary.set(9, 12884967424L);
        flagsPrimary.set(8, 12884967424L);
        flagsPrimary.set(7, 4295032832L);
        flagsPrimary.set(6, 12884967424L);
        flagsSecondary = new FlagMask();
        flagsSecondary.set(1, 524288);
        flagsSecondary.set(12, 4295032832L);
        flagsSecondary.set(11, 4295032832L);
    }

    @Override
    public FlagMask[] getFieldSets() {
        // Each call makes a new array, but it holds the rule's own mask objects, so changes made
        // through it reach accepts and buildChain. The secondary mask comes first here, although
        // accepts tests the primary one first.
        FlagMask ret[] = new FlagMask[2];
        ret[0] = flagsSecondary;
        ret[1] = flagsPrimary;
        return ret;
    }

    @Override
    public boolean accepts(ProtocolContext context) {
        boolean ret = false;
        // With flipped false, a null context is rejected, and the secondary mask is tried only
        // after the primary one fails. With flipped true, the null check is skipped and the
        // primary result is returned at once, so the secondary mask is never consulted.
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
        Ruler ruler = null;
        Ruler last = null;
        // Only the primary mask is tested, so a context that matches neither mask still falls
        // through to the MaxRuler branch.
        if (context.matches(flagsPrimary)) {
            MergeCollector collector = createPrimary(context);
            ruler = new MergeRuler(collector, description, names, types);
            last = ruler;
            // last is the same object as ruler; both branches copy the same three display settings
            // from the context before returning.
            last.setUnitDivisor(context.getUnitDivisor());
            last.setUnitWidth(context.getUnitWidth());
            last.setLevels(context.getLevels());
            return ruler;
        }
        FlaggedRecordMerger flagged = createSecondary(context);
        ruler = new MaxRuler(flagged, description, names, types);
        last = ruler;
        last.setUnitDivisor(context.getUnitDivisor());
        last.setUnitWidth(context.getUnitWidth());
        last.setLevels(context.getLevels());
        return ruler;
    }

    @Override
    public BaseListModel buildPlan(ProtocolContext context) {
        BaseListModel ret = null;
        // Uses the same test as buildChain, so for one context both methods pick the same model
        // type, but each call creates its own new model.
        if (!context.matches(flagsPrimary)) {
            ret = new FlaggedRecordMerger(context);
        } else {
            ret = new MergeCollector(context);
        }
        return ret;
    }

    private MergeCollector createPrimary(ProtocolContext context) {
        return new MergeCollector(context);
    }

    private FlaggedRecordMerger createSecondary(ProtocolContext context) {
        return new FlaggedRecordMerger(context);
    }

    @Override
    public Ruler buildStep(Context first, Context second, Options options) {
        // With assertions enabled this always throws, carrying tags[0]; with them disabled it
        // returns null.
        if (!assertionsDisabled)
            throw new AssertionError(tags[0]);
        return null;
    }

    @Override
    public boolean sameRange(Endpoint first, Endpoint second) {
        // No two endpoints are reported as sharing a range, whatever is passed.
        return false;
    }

    // first stage of restoring an obfuscated string constant
    private static char[] decodeToChars(String source) {
        // An empty source gives a fresh empty array. A source of two or more chars comes back as
        // its char array unchanged. A single char is XORed with the first char of the one-char
        // literal, and the loop stops after that first pass.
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
                ret[i] = (char) (ret[i] ^ "\032".charAt(0));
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
        // Each char is XORed with one of five keys picked by its index modulo 5, so indexes 0, 5
        // and 10 share a key, and the array passed in is overwritten. The length guard keeps the
        // do-while from reading keys[0] of an empty array.
        if (keys.length == 0) return "";
        int i = 0;
        do {
            char c = keys[i];
            switch (i % 5) {
            case 0:
                c = (char) (c ^ 0x22);
                break;

            case 1:
                c = (char) (c ^ 0x43);
                break;

            case 2:
                c = (char) (c ^ 0x7d);
                break;

            case 3:
                c = (char) (c ^ 0x53);
                break;

            default:
                c = (char) (c ^ '\032');
                break;
            }
            keys[i] = c;
            i++;
        } while (i < keys.length);
        return new String(keys).intern();
    }
}
