/*
 * Chart specification for sections whose root has any flag in mask 17408; the same test is applied
 * to a parser's tree and to a context's root. A single view wraps an IntervalTotalsLayout, built
 * from the root section, in a BottomTabListener. A comparison builds one layout per context, joins
 * them with ScaledCombination and puts encodedNames[0] in front of the title. Series names go
 * through Messages.lookup, hints are used as decoded, and both are fixed in static initializers.
 */
package com.hp.jmeter.chart;

import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.config.Options;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.ScaledCombination;
import com.hp.collections.Messages;
import com.hp.b.a.a.a.grid.BottomTabListener;
import com.hp.b.a.a.a.grid.Ruler;

public final class ThroughputChart extends AbstractChartSpec
{
    private static final String seriesNames[] = {
        Messages.lookup(decrypt(toKeyChars(""))),
        Messages.lookup(decrypt(toKeyChars("")))
    };
    private static final String seriesHints[] = {
        decrypt(toKeyChars("")),
        decrypt(toKeyChars(""))
    };
    private static String encodedNames[] = {
        decrypt(toKeyChars("")),
        decrypt(toKeyChars("")),
        decrypt(toKeyChars(""))
    };

    public ThroughputChart()
    {
        // The superclass gets encodedNames[1] and encodedNames[2], followed by the first series
        // name and a single space.
        super(encodedNames[1], encodedNames[2], seriesNames[0], " ");
    }

    public boolean matchesSample(final RecordParser parser)
    {
        return (parser != null) && (parser.getTree() != null) && parser.getTree().hasAnyFlag(17408);
    }

    @Override
    public boolean accepts(final Context node)
    {
        return (node != null) && (node.getRoot() != null) && node.getRoot().hasAnyFlag(17408);
    }

    @Override
    public BaseListModel createModel(final Context context, final Options options)
    {
        return new IntervalTotalsLayout(context.getRoot());
    }

    @Override
    public Ruler createView(final Context context, final Options options)
    {
        // A context that fails accepts gets null rather than a placeholder, whatever the options
        // say.
        if (!this.accepts(context))
            return null;
        final IntervalTotalsLayout model = (IntervalTotalsLayout)createModel(context, options);
        return new BottomTabListener(getName(), model,
                seriesNames, seriesHints, 0);
    }

    @Override
    public boolean isEquivalent(final RecordParser parser1, final RecordParser parser2)
    {
        // No individual flags are compared, so any two qualifying parsers are equivalent.
        return this.matchesSample(parser1)
            && this.matchesSample(parser2);
    }

    @Override
    public Ruler createCompare(final Context node1,
        final Context node2, final Options options)
    {
        // Neither context is checked with accepts here; each is modeled as given.
        final IntervalTotalsLayout s1 = (IntervalTotalsLayout)createModel(node1, options);
        final IntervalTotalsLayout s2 = (IntervalTotalsLayout)createModel(node2, options);
        final ScaledCombination m = new ScaledCombination(s1, s2);
        return new BottomTabListener(encodedNames[0]
                + getName(), m,
                    seriesNames, seriesHints, 0);
    }

    private static char[] toKeyChars(final String s)
    {
        if (s.length() == 0) return new char[0];
        final char[] keyChars = s.toCharArray();
        int length;
        do {
            length = keyChars.length;
            if (length >= 2)
                return keyChars;
        } while (length == 0);
        keyChars[0] ^= 0x1A;
        return keyChars;
    }

    /* Decodes an obfuscated string constant. */
    private static String decrypt(final char keyChars[])
    {
        if (keyChars.length == 0) return "";
        int x = 0;
        do {
            switch(x % 5) {
            case 0:
                keyChars[x] ^= 18;
                break;
            case 1:
                keyChars[x] ^= 24;
                break;
            case 2:
                keyChars[x] ^= 98;
                break;
            case 3:
                keyChars[x] ^= 37;
                break;
            default:
                keyChars[x] ^= 26;
                break;
            }
            x++;
        } while (x < keyChars.length);
        return new String(keyChars).intern();
    }
}
