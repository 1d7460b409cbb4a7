/*
 * Chart spec for contexts whose root Section has flag 4608 but not flag 4. accepts and
 * matchesElement apply that two-flag test to a Context root or a RecordParser tree. createModel
 * wraps the root in a RateLegendRenderer, and createView and createCompare place one renderer, or
 * a ScaledCombination of two, in a BottomTabListener. The static names, aliases, delimiter and
 * labels are decoded in class initialisation by toXorChars and decodeXor, with names and delimiter
 * also passed through Messages.lookup.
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

public final class FlaggedNodeFactory
    extends AbstractChartSpec
{
    public FlaggedNodeFactory()
    {
        // labels and names are set by class initialisation before any instance is constructed.
        super(labels[2], labels[1], names[0], " ");
    }

    public boolean matchesElement(RecordParser rp)
    {
        boolean flag = AbstractChartSpec.bypass;
        if(!flag && rp == null)
            return false;
        // A null parser or a null tree gives false before any flag is read.
        Section section = rp.getTree();
        if(!flag)
        {
            if(section == null)
                return false;
            section = rp.getTree();
        }
        // Example: a tree with flag 4608 and without flag 4 gives true here, then false for flag
        // 4, and the final negation returns true. With flag 4 also set, the method returns false.
        boolean result = section.hasFlag(4608);
        if(!flag)
        {
            if(!result)
                return false;
            result = rp.getTree().hasFlag(4);
        }
        if(flag)
            return result;
        // The negation turns the flag-4 test into an exclusion.
        return !result;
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
        // Same two-step test as matchesElement: flag 4608 must be present and flag 4 absent.
        boolean result = section.hasFlag(4608);
        if(!flag)
        {
            if(!result)
                return false;
            result = context.getRoot().hasFlag(4);
        }
        if(flag)
            return result;
        return !result;
    }

    @Override
    public BaseListModel createModel(Context context, Options options)
    {
        // createModel does not check accepts, so createCompare, which calls it directly, relies on
        // its caller for a suitable root.
        return new RateLegendRenderer(context.getRoot());
    }

    @Override
    public Ruler createView(Context context, Options options)
    {
        if(!AbstractChartSpec.bypass && !accepts(context))
            return null;
        // The cast holds because createModel here returns a RateLegendRenderer.
        RateLegendRenderer renderer = (RateLegendRenderer)createModel(context, options);
        return new BottomTabListener(getName(), renderer, names, aliases, delimiter, 0);
    }

    @Override
    public boolean isEquivalent(RecordParser rp, RecordParser rp1)
    {
        boolean flag = AbstractChartSpec.bypass;
        // The second parser is examined only when the first matches, so equivalence means both
        // match independently.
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
        RateLegendRenderer rlr = (RateLegendRenderer)createModel(context, options);
        RateLegendRenderer rlr1 = (RateLegendRenderer)createModel(context1, options);
        // The title is labels[0] followed by getName(), and the two renderers are combined in
        // argument order without an accepts check.
        return new BottomTabListener(new StringBuffer().append(labels[0]).append(getName()).toString(), new ScaledCombination(rlr, rlr1), names, aliases, delimiter, 0);
    }

    // a single-character string gets its one character masked before decoding
    private static char[] toXorChars(String s)
    {
        // The early return keeps the one-character branch from indexing an empty array.
        if (s.length() == 0) return new char[0];
        char chars[] = s.toCharArray();
        if(chars.length < 2)
            chars[0] ^= '3';
        return chars;
    }

    // XOR-decodes an embedded string with a five-value rotating key
    private static String decodeXor(char chars[])
    {
        // Without this guard the do-while would touch chars[0] on an empty array.
        if (chars.length == 0) return "";
        int i = 0;
        do
        {
            int key;
            // Keys repeat every five positions; for example position 6 gives 6 % 5 = 1 and uses
            // 126.
            switch(i % 5)
            {
            case 0:
                key = 57;
                break;

            case 1:
                key = 126;
                break;

            case 2:
                key = 121;
                break;

            case 3:
                key = 53;
                break;

            default:
                key = 51;
                break;
            }
            chars[i] ^= key;
            i++;
        } while(i < chars.length);
        // The in-place result is copied into an interned String, so equal decoded values share one
        // instance.
        return new String(chars).intern();
    }

    private static final String names[];
    private static final String aliases[];
    private static final String delimiter;
    private static String labels[] = {decodeXor(toXorChars("")),
            decodeXor(toXorChars("")), decodeXor(toXorChars(""))};

    static
    {
        // Unlike ErrorNodeFactory, names and aliases each have a single entry here.
        names = new String[] {Messages.lookup(decodeXor(toXorChars("")))};
        aliases = new String[] {decodeXor(toXorChars(""))};
        delimiter = Messages.lookup(decodeXor(toXorChars("")));
    }
}
