/*
 * Shows a detail table over a ByteRangeSampler model for contexts that have a primary entry, and a
 * merged table when two contexts are compared. Before createView builds anything, it checks the
 * context with accepts. A rejected context gets a placeholder when options.showEmpty is set, and
 * null otherwise. isEquivalent reports two parsers as matching only when both pass hasSubResult.
 * Masked constants are decoded once at class load into strings, labels and seriesNames, which the
 * constructor and both views read.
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

public final class ErrorChart2 extends AbstractChartSpec {
    private static final String labels[];
    private static final String seriesNames[];
    private static String strings[] = {decode(prepare("")), decode(prepare("")), decode(prepare(""))};

    static {
        labels = new String[] {Messages.lookup(decode(prepare("")))};
        seriesNames = new String[] {decode(prepare(""))};
    }

    public ErrorChart2() {
        // The constructor passes strings[2] and then strings[1]; strings[0] is kept as the title
        // prefix for comparison tables.
        super(strings[2], strings[1], labels[0], " ");
    }

    /**
     * Returns true only when the parser is non-null and has a non-null primary; null input gives
     * false rather than an exception.
     */
    public boolean hasSubResult(RecordParser cr) {
        if (cr == null)
            return false;
        if (cr.getPrimary() != null)
            return true;
        
        return false;
    }

    @Override
    public boolean accepts(Context ctx) {
        if (ctx == null) {
            return false;
        }
        if (ctx.getPrimary() != null) {
            return true;
        }
        return false;
    }
    
    
    @Override
    public BaseListModel createModel(Context ctx, Options options) {
        // A new model is built on every call, and options is not consulted.
        return new ByteRangeSampler(ctx);
    }
    
    
    
    @Override
    public Ruler createView(Context ctx, Options options) {
        if (!accepts(ctx)) {
            if (options.showEmpty) {
                // The placeholder keeps the chart's name, labels and series names, so the slot
                // stays visible when there is no data.
                return new PlaceholderRuler(getName(), "", labels, seriesNames);
            }
            return null;
        }
        ByteRangeSampler data = (ByteRangeSampler)createModel(ctx, options);
        return new DetailTable(getName(), data, labels, seriesNames, 0);
    }
    
    
    @Override
    public boolean isEquivalent(RecordParser cr, RecordParser prev) {
        // Both parsers must pass hasSubResult; if either one is null or lacks a primary, they are
        // not equivalent.
        if (!hasSubResult(cr)) {
            return false;
        }
        if (!hasSubResult(prev)) {
            return false;
        }
        return true;
    }
    
    @Override
    public Ruler createCompare(Context a,  Context b, Options params) {
        // No accepts check happens here, so both contexts must be ones ByteRangeSampler can read.
        ByteRangeSampler model1 = (ByteRangeSampler)createModel(a, params);    
        ByteRangeSampler model2 = (ByteRangeSampler)createModel(b, params);
        // MergedSheet combines the two separate models so that one DetailTable can show them side
        // by side.
        MergedSheet m = new MergedSheet(model1, model2);
        return new DetailTable(strings[0] + getName(), m, labels, seriesNames, 0);
    }

    // Constants are stored masked; a short string gets an extra mask on its first character.
    private static char[] prepare(String s) {
        if (s.length() == 0) return new char[0];
        char chars[] = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x71;
        }
        return chars;
    }

    // Removes the rolling five-key mask and interns the result.
    private static String decode(char chars[]) {
        if (chars.length == 0) return "";
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 17;
                    break;
                case 1:
                    key = 40;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 113;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
    
}
