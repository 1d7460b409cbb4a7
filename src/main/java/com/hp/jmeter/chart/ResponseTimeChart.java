package com.hp.jmeter.chart;

import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.report.ReportOptions;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.ScaledCombination;
import com.hp.collections.Messages;
import com.hp.toolkit.ui.widgets.charts.grid.GridChart;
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
        super(encodedNames[2], encodedNames[1], seriesNames[0], " ");
    }

    public boolean matchesSample(final RecordParser parser)
    {
        return (parser != null) && (parser.getTree() != null) && parser.getTree().hasAny(1536);
    }

    @Override
    public boolean matchesResult(final Context node)
    {
        return (node != null) && (node.getSection() != null) && node.getSection().hasAny(1536);
    }

    @Override
    public BaseListModel createRenderer(final Context context, final ReportOptions options)
    {
        return new ResponseTimeDataset(context.getSection());
    }

    @Override
    public Ruler createChart(final Context context, final ReportOptions options)
    {
        if (!this.matchesResult(context))
        {
            return null;
        }
        final ResponseTimeDataset empty = (ResponseTimeDataset)createRenderer(context, options);
        return new GridChart(getTitle(), empty,
                seriesNames, seriesHints, 0);
    }

    @Override
    public boolean matchesPair(
        final RecordParser parser1,
        final RecordParser parser2)
    {
        return this.matchesSample(parser1)
                && this.matchesSample(parser2)
                && (parser1.getTree().isSet(4)
                    == parser2.getTree().isSet(4))
                && (parser1.getTree().isSet(1048576)
                    == parser2.getTree().isSet(1048576));
    }

    @Override
    public Ruler createComparisonChart(final Context n1, final Context n2,
        final ReportOptions options)
    {
        final ResponseTimeDataset m1 = (ResponseTimeDataset)createRenderer(n1, options);
        final ResponseTimeDataset m2 = (ResponseTimeDataset)createRenderer(n2, options);
        final ScaledCombination rowGroup = new ScaledCombination(m1, m2);
        return new GridChart(encodedNames[0]
                                      + getTitle(),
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
