/*
 * Chart spec for contexts whose root Section has flag 20480. accepts and matchesElement test that
 * flag on a Context root or a RecordParser tree. createModel wraps the root in a ThroughputTable,
 * and createView and createCompare place one table, or a ScaledCombination of two, in a
 * BottomTabListener with the static names, aliases and delimiter. Those strings are built during
 * class initialisation by passing each literal through toXorChars and then decodeXor, and names
 * and delimiter are then resolved through Messages.lookup.
 */
package com.hp.jmeter.chart;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.ScaledCombination;
import com.hp.collections.Messages;
import com.hp.b.a.a.a.grid.BottomTabListener;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.core.Section;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.graph.Context;

public final class ErrorNodeFactory
    extends AbstractChartSpec
{
    public ErrorNodeFactory()
    {
        // labels and names are already filled here, because class initialisation, including the
        // static block, completes before the first constructor runs.
        super(labels[2], labels[1], names[0], " ");
    }

    public boolean matchesElement(RecordParser rp)
    {
        boolean flag = AbstractChartSpec.bypass;
        // A null parser gives false before getTree is reached, and a null tree gives false at the
        // next check.
        if(!flag && rp == null)
            return false;
        Section section = rp.getTree();
        if(!flag)
        {
            if(section == null)
                return false;
            section = rp.getTree();
        }
        // The result is exactly what Section.hasFlag reports for 20480.
        return section.hasFlag(20480);
    }

    @Override
    public boolean accepts(Context context)
    {
        boolean flag = AbstractChartSpec.bypass;
        if(!flag && context == null)
            return false;
        Section section = context.getRoot();
        if(!flag)
        {
            if(section == null)
                return false;
            section = context.getRoot();
        }
        // Same test as matchesElement, but applied to the context's root instead of a parser's
        // tree.
        return section.hasFlag(20480);
    }

    @Override
    public BaseListModel createModel(Context context, Options options)
    {
        // createModel does not check accepts itself: createView checks it before calling, while
        // createCompare calls this directly for both contexts.
        return new ThroughputTable(context.getRoot());
    }

    @Override
    public Ruler createView(Context context, Options options)
    {
        if(!AbstractChartSpec.bypass && !accepts(context))
            return null;
        // The cast holds because createModel in this final class returns a ThroughputTable.
        ThroughputTable table = (ThroughputTable)createModel(context, options);
        return new BottomTabListener(getName(), table, names, aliases, delimiter, 0);
    }

    @Override
    public boolean isEquivalent(RecordParser rp, RecordParser rp1)
    {
        boolean flag = AbstractChartSpec.bypass;
        // Both parsers must match, and the second is tested only when the first passes, so a null
        // first parser yields false without the second being touched.
        boolean result = matchesElement(rp);
        if(!flag)
        {
            if(!result)
                return false;
            result = matchesElement(rp1);
        }
        return result;
    }

    @Override
    public Ruler createCompare(Context context, Context context1, Options options)
    {
        ThroughputTable rlr = (ThroughputTable)createModel(context, options);
        ThroughputTable rlr1 = (ThroughputTable)createModel(context1, options);
        // The title is labels[0] followed by getName(), and the model combines the two tables in
        // argument order. Unlike createView, neither context is checked with accepts.
        return new BottomTabListener(new StringBuffer().append(labels[0]).append(getName()).toString(), new ScaledCombination(rlr, rlr1), names, aliases, delimiter, 0);
    }

    // a single-character string gets its one character masked before decoding
    private static char[] toXorChars(String s)
    {
        // A zero-length string returns an empty array at once, since the one-character branch
        // below would otherwise index chars[0].
        if (s.length() == 0) return new char[0];
        char chars[] = s.toCharArray();
        if(chars.length < 2)
            chars[0] ^= '\\';
        // Strings of two or more characters come back as plain char arrays with no change.
        return chars;
    }

    // XOR-decodes an embedded string with a five-value rotating key
    private static String decodeXor(char chars[])
    {
        // The guard is needed because the do-while runs its body once before it tests the bound.
        if (chars.length == 0) return "";
        int i = 0;
        do
        {
            int key;
            // Position i takes the key at i % 5; for example position 7 gives 7 % 5 = 2 and uses
            // 94, the same key as position 2.
            switch(i % 5)
            {
            case 0:
                key = 16;
                break;

            case 1:
                key = 81;
                break;

            case 2:
                key = 94;
                break;

            case 3:
                key = 16;
                break;

            default:
                key = 92;
                break;
            }
            // Decoding happens in place, so the array passed in is changed; callers here pass
            // fresh arrays from toXorChars.
            chars[i] ^= key;
            i++;
        } while(i < chars.length);
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

    private static final String names[];
    private static final String aliases[];
    private static final String delimiter;
    /**
     * This initialiser runs before the static block below, in textual order, so labels is ready
     * before names, aliases and delimiter are filled.
     */
    private static String labels[] = {decodeXor(toXorChars("")), decodeXor(toXorChars("")), decodeXor(toXorChars(""))};

    static
    {
        // names holds two looked-up entries, and aliases holds two decoded entries without a
        // lookup.
        names = new String[] {Messages.lookup(decodeXor(toXorChars(""))),
                Messages.lookup(decodeXor(toXorChars("")))};
        aliases = new String[] {decodeXor(toXorChars("")), decodeXor(toXorChars(""))};
        delimiter = Messages.lookup(decodeXor(toXorChars("")));
    }
}
