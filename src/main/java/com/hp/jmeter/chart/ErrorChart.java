package com.hp.jmeter.chart;

import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.report.ReportOptions;
import com.hp.jmeter.report.timeline.TimelineChart;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.MergedSheet;
import com.hp.collections.Messages;
import com.hp.toolkit.ui.widgets.charts.grid.PlaceholderChart;
import com.hp.b.a.a.a.grid.Ruler;

public final class ErrorChart extends AbstractChartSpec
{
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

    public ErrorChart()
    {
        super(encodedNames[0], encodedNames[1], seriesNames[0], " ");
    }

    public boolean matchesSample(final RecordParser parser)
    {
        return (parser != null) && (parser.getSecondary() != null);
    }

    @Override
    public boolean matchesResult(final Context node)
    {
        return (node != null) && (node.getErrorLog() != null);
    }

    @Override
    public BaseListModel createRenderer(final Context context, final ReportOptions options)
    {
        return new WeightedRowModel(context);
    }

    @Override
    public Ruler createChart(final Context context,
        final ReportOptions options)
    {
        if (!this.matchesResult(context))
        {
            if (options.showEmptyCharts)
            {
                return new PlaceholderChart(
                    getTitle(), "", seriesNames,
                    seriesHints);
            } /* if (context.getErrorLog()==null && options.showEmptyCharts) .. */
            return null;
        } /* if (context.getErrorLog()==null) .. */

        final WeightedRowModel lookup = (WeightedRowModel)createRenderer(context, options);
        return new TimelineChart(getTitle(), lookup,
                seriesNames, seriesHints, 0);
    }

    @Override
    public boolean matchesPair(
        final RecordParser parser1,
        final RecordParser parser2)
    {
        return this.matchesSample(parser1)
            && this.matchesSample(parser2);
    }

    @Override
    public Ruler createComparisonChart(final Context n1, final Context n2,
        final ReportOptions options)
    {
        final WeightedRowModel s1 = (WeightedRowModel)createRenderer(n1, options);
        final WeightedRowModel s2 = (WeightedRowModel)createRenderer(n2, options);
        final MergedSheet lineLengths = new MergedSheet(s1, s2);
        return new TimelineChart(encodedNames[2] + getTitle(),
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
