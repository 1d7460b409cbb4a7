/*
 * Chart specification for data with a secondary record: a context or parser qualifies only when it
 * is non-null and its secondary part is non-null. A single view wraps a WeightedRowModel in a
 * DetailTable. A comparison merges two such models with MergedSheet and puts the third entry of
 * encodedNames in front of the title. Series names, hints and the names passed to the superclass
 * are all set in static initializers, so they are fixed before any instance exists.
 */
package com.hp.jmeter.chart;

import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.view.table.DetailTable;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.MergedSheet;
import com.hp.collections.Messages;
import com.hp.b.a.a.a.grid.PlaceholderRuler;
import com.hp.b.a.a.a.grid.Ruler;

public final class ErrorChart extends AbstractChartSpec
{
    /**
     * Series names are resolved through Messages.lookup, while the hints below are used as
     * decoded.
     */
    private static final String seriesNames[] = {
        Messages.lookup(decrypt(toKeyChars(""))),
    };
    private static final String seriesHints[] = {
        decrypt(toKeyChars(""))
    };
    private static String encodedNames[] = {
        decrypt(toKeyChars("")),
        decrypt(toKeyChars("")),
        decrypt(toKeyChars(""))
    };

    /**
     * The superclass gets the first two encodedNames, the first series name and a single space.
     */
    public ErrorChart()
    {
        super(encodedNames[0], encodedNames[1], seriesNames[0], " ");
    }

    public boolean matchesSample(final RecordParser parser)
    {
        return (parser != null) && (parser.getSecondary() != null);
    }

    @Override
    public boolean accepts(final Context node)
    {
        return (node != null) && (node.getSecondary() != null);
    }

    @Override
    public BaseListModel createModel(final Context context, final Options options)
    {
        return new WeightedRowModel(context);
    }

    @Override
    public Ruler createView(final Context context,
        final Options options)
    {
        // A context without a secondary part gets a placeholder when options.showEmpty is set, and
        // otherwise null, meaning no view.
        if (!this.accepts(context))
        {
            if (options.showEmpty)
            {
                return new PlaceholderRuler(
                    getName(), "", seriesNames,
                    seriesHints);
            } /* if (context.getSecondary()==null && options.showEmpty) .. */
            return null;
        } /* if (context.getSecondary()==null) .. */

        // The cast holds because createModel returns a WeightedRowModel in every case.
        final WeightedRowModel lookup = (WeightedRowModel)createModel(context, options);
        return new DetailTable(getName(), lookup,
                seriesNames, seriesHints, 0);
    }

    @Override
    public boolean isEquivalent(
        final RecordParser parser1,
        final RecordParser parser2)
    {
        // Two parsers count as equivalent whenever both carry a secondary part; nothing else is
        // compared.
        return this.matchesSample(parser1)
            && this.matchesSample(parser2);
    }

    @Override
    public Ruler createCompare(final Context n1, final Context n2,
        final Options options)
    {
        // Unlike createView, this path does not call accepts, so both contexts are modeled as
        // given.
        final WeightedRowModel s1 = (WeightedRowModel)createModel(n1, options);
        final WeightedRowModel s2 = (WeightedRowModel)createModel(n2, options);
        final MergedSheet lineLengths = new MergedSheet(s1, s2);
        return new DetailTable(encodedNames[2] + getName(),
                                      lineLengths, seriesNames, seriesHints, 0);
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
        keyChars[0] ^= 0x43;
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
                keyChars[x] ^= 57;
                break;
            case 1:
                keyChars[x] ^= 120;
                break;
            case 2:
                keyChars[x] ^= 66;
                break;
            case 3:
                keyChars[x] ^= 58;
                break;
            default:
                keyChars[x] ^= 67;
                break;
            }
            x++;
        } while (x < keyChars.length);
        return new String(keyChars).intern();
    }
}
