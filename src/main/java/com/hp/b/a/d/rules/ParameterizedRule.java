/*
 * A rule set up entirely by its constructor. One mask, with the given kind set to 1, decides
 * acceptance. buildChain wraps a SampleCollector for that kind in a RefreshTask carrying the
 * supplied title, names, types, count and suffix. Because of the single-type import, RefreshTask
 * here means the grid class, not the same-named class in this package.
 */
package com.hp.b.a.d.rules;

import com.hp.profiler.analysis.ui.views.grid.RefreshTask;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.SampleCollector;
import com.hp.b.a.tasks.Endpoint;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.graph.Context;
import com.hp.sets.FlagMask;

class ParameterizedRule extends AbstractRule {

    static final boolean assertionsDisabled = !ParameterizedRule.class
            .desiredAssertionStatus();
    /**
     * Message of buildStep's AssertionError, set once by the static block below.
     */
    private static String message;
    private int kind;
    private FlagMask descriptor;
    private String description;
    private String suffix;
    private String names[];
    private String types[];
    private int count;
    static {
        // restores the obfuscated assertion message
        char keys[] = "".toCharArray();
        int i = 0;
        // The guard skips the loop for an empty array. Otherwise each char is XORed with one of
        // five keys by index modulo 5, as in the other rule classes, and the result is interned.
        if (keys.length > 0)
        do {
            char c = keys[i];
            switch (i % 5) {
            case 0:
                c = (char) (c ^ 0x15);
                break;

            case 1:
                c = (char) (c ^ 0x4b);
                break;

            case 2:
                c = (char) (c ^ 0x33);
                break;

            case 3:
                c = (char) (c ^ 0x14);
                break;

            default:
                c = (char) (c ^ 0x70);
                break;
            }
            keys[i] = c;
            i++;
        } while (i < keys.length);
        message = new String(keys).intern();
    }

    protected ParameterizedRule(int msgKind, String tag, String title,
            String names[], String types[], int count) {
        // Delegates with a null suffix, which reaches the RefreshTask unchanged.
        this(msgKind, tag, title, names, types, count, null);
    }

    protected ParameterizedRule(int msgKind, String tag, String title,
            String names[], String types[], int count, String suffix) {
        super(tag, title);
        description = title;
        // The arrays are kept by reference and passed as they are to every ruler built.
        this.names = names;
        this.types = types;
        this.suffix = suffix;
        this.count = count;
        kind = msgKind;
        descriptor = new FlagMask();
        // The mask has exactly one entry, so acceptance depends only on this kind.
        descriptor.set(kind, 1);
    }

    @Override
    public FlagMask[] getFieldSets() {
        FlagMask ret[] = new FlagMask[1];
        ret[0] = descriptor;
        return ret;
    }

    @Override
    public boolean accepts(ProtocolContext context) {
        boolean ret = false;
        boolean flipped = AbstractRule.flipped;
        // With flipped false, a null context is rejected; with flipped true, the match result is
        // returned straight away.
        if (!flipped && context == null)
            return false;
        ret = context.matches(descriptor);
        if (flipped)
            return ret;
        if (ret)
            return true;
        return false;
    }

    @Override
    public Ruler buildChain(ProtocolContext context) {
        // The cast holds because buildPlan always returns a SampleCollector.
        SampleCollector list = (SampleCollector) buildPlan(context);
        Ruler ruler = null;
        ruler = new RefreshTask(list, description, names, types,
                count, suffix);
        ruler.setUnitDivisor(context.getUnitDivisor());
        ruler.setUnitWidth(context.getUnitWidth());
        ruler.setLevels(context.getLevels());
        return ruler;
    }

    @Override
    public BaseListModel buildPlan(ProtocolContext context) {
        BaseListModel ret = null;
        ret = new SampleCollector(context, kind);
        return ret;
    }

    @Override
    public Ruler buildStep(Context first, Context second, Options options) {
        // Throws with message whenever assertions are enabled for this class; otherwise returns
        // null.
        if (!assertionsDisabled)
            throw new AssertionError(message);
        return null;
    }

    @Override
    public boolean sameRange(Endpoint first, Endpoint second) {
        return false;
    }
}
