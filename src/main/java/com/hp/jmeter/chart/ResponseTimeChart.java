/*
 * Chart specification for sections whose root has any flag in mask 1536; the same test is applied
 * to a parser's tree and to a context's root. A single view wraps a ResponseTimeDataset, built
 * from the root section, in a BottomTabListener. A comparison combines two datasets with
 * ScaledCombination and puts encodedNames[0] in front of the title. Two parsers are comparable
 * only when both qualify and agree on flags 4 and 1048576, which ResponseTimeDataset uses to
 * choose its row layout.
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

public final class ResponseTimeChart extends AbstractChartSpec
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

    public ResponseTimeChart()
    {
        // The superclass gets encodedNames[2] before encodedNames[1], followed by the first series
        // name and a single space.
        super(encodedNames[2], encodedNames[1], seriesNames[0], " ");
    }

    public boolean matchesSample(final RecordParser parser)
    {
        return (parser != null) && (parser.getTree() != null) && parser.getTree().hasAnyFlag(1536);
    }

    @Override
    public boolean accepts(final Context node)
    {
        return (node != null) && (node.getRoot() != null) && node.getRoot().hasAnyFlag(1536);
    }

    @Override
    public BaseListModel createModel(final Context context, final Options options)
    {
        return new ResponseTimeDataset(context.getRoot());
    }

    @Override
    public Ruler createView(final Context context, final Options options)
    {
        // No placeholder is offered here: a context that fails accepts yields null whatever the
        // options say.
        if (!this.accepts(context))
        {
            return null;
        }
        final ResponseTimeDataset empty = (ResponseTimeDataset)createModel(context, options);
        return new BottomTabListener(getName(), empty,
                seriesNames, seriesHints, 0);
    }

    @Override
    public boolean isEquivalent(
        final RecordParser parser1,
        final RecordParser parser2)
    {
        // Flag 4 sets a bit in the flags ResponseTimeDataset passes to its base class, and flag
        // 1048576 also makes it subtract counter G. Parsers that differ on either flag would
        // therefore produce datasets with different layouts or values.
        return this.matchesSample(parser1)
                && this.matchesSample(parser2)
                && (parser1.getTree().hasFlag(4)
                    == parser2.getTree().hasFlag(4))
                && (parser1.getTree().hasFlag(1048576)
                    == parser2.getTree().hasFlag(1048576));
    }

    @Override
    public Ruler createCompare(final Context n1, final Context n2,
        final Options options)
    {
        // Each side gets its own dataset built from its own root; accepts is not checked on this
        // path.
        final ResponseTimeDataset m1 = (ResponseTimeDataset)createModel(n1, options);
        final ResponseTimeDataset m2 = (ResponseTimeDataset)createModel(n2, options);
        final ScaledCombination rowGroup = new ScaledCombination(m1, m2);
        return new BottomTabListener(encodedNames[0]
                                      + getName(),
                                      rowGroup, seriesNames, seriesHints, 0);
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
        keyChars[0] ^= 0x0F;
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
                keyChars[x] ^= 34;
                break;
            case 1:
                keyChars[x] ^= 55;
                break;
            case 2:
                keyChars[x] ^= 96;
                break;
            case 3:
                keyChars[x] ^= 26;
                break;
            default:
                keyChars[x] ^= 15;
                break;
            }
            x++;
        } while (x < keyChars.length);
        return new String(keyChars).intern();
    }
}
