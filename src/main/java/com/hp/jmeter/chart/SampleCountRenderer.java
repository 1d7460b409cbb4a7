/*
 * Supplies a chart spec that shows a SampleTable in a DetailTable, offered when the parser or
 * context has a tertiary source. createView checks accepts before building the model. Otherwise it
 * returns a PlaceholderRuler when showEmpty is set, or null. createCompare builds a table for each
 * context and merges them in a MergedSheet without that check. Labels, tooltips and titles come
 * from decodeString at class load.
 */
package com.hp.jmeter.chart;

import com.hp.collections.Messages;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.MergedSheet;
import com.hp.b.a.stats.Table;
import com.hp.b.a.a.a.grid.PlaceholderRuler;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.view.table.DetailTable;

public final class SampleCountRenderer extends AbstractChartSpec {
    private static final String[] labels;
    private static final String[] tooltips;
	static {
		labels = new String[] {
			Messages.lookup(decodeString(toChars(""))),
		};
		tooltips = new String[] {
			decodeString(toChars("")),
		};
	}
    /**
     * titles[1] and titles[0] go to the superclass constructor, and titles[2] prefixes the name of
     * the comparison view.
     */
    private static String[] titles = new String[] {
    	decodeString(toChars("")),
    	decodeString(toChars("")),
    	decodeString(toChars("")),
    };

    public SampleCountRenderer() { super(titles[1], titles[0], labels[0], " "); }
    /**
     * The tree is not consulted; whether a tertiary source exists decides alone.
     */
    public boolean accepts(RecordParser parser) {
        boolean p = bypass;
        if (p || parser != null) {
            return parser.getTertiary() != null ? true : false;
        }
        return false;
    }
    @Override
    public boolean accepts(Context recorder) {
        boolean p = bypass;
        if (p || recorder != null) {
            return recorder.getTertiary() != null ? true : false;
        }
        return false;
    }
    @Override
    public BaseListModel createModel(Context recorder, Options flags) {
        return new SampleTable(recorder);
    }
    @Override
    public Ruler createView(Context recorder, Options flags) {
        boolean p = bypass;
        if (p || accepts(recorder)) {
            Object sheet = createModel(recorder, flags);
            return new DetailTable(getName(), (Table) sheet, labels, tooltips, 0);
        }
        // With showEmpty set, a context that fails accepts still gets a named placeholder with
        // empty text, rather than null.
        if (flags.showEmpty) {
            return new PlaceholderRuler(getName(), "", labels, tooltips);
        }
        return null;
    }
    /**
     * Once next passes accepts, or bypass is set, the result is whether delta also passes accepts.
     */
    @Override
    public boolean isEquivalent(RecordParser next, RecordParser delta) {
        boolean p = bypass;
        if (p || accepts(next)) {
            return accepts(delta) ? true : false;
        }
        return false;
    }
    @Override
    public Ruler createCompare(Context lower, Context upper, Options flags) {
        Object curr = createModel(lower, flags);
        Object next = createModel(upper, flags);
        // Both casts rely on SampleTable being a Table; the lower context's table is passed first.
        MergedSheet merged = new MergedSheet((Table) curr, (Table) next);
        DetailTable stacked = new DetailTable(titles[2] + getName(), merged, labels, tooltips, 0);
        return stacked;
    }
    
    // First decoding stage: only single-character constants get their first char masked.
    private static char[] toChars(String key) {
		if (key.length() == 0) return new char[0];
		// Inputs of two or more characters come back unchanged; a single character is XORed with
		// 9, then XORed again with 78 by decodeString at index 0.
		char[] chars = key.toCharArray(); if (chars.length >= 2) { return chars; }
		chars[0] ^= 9; return chars;
	}
	
	private static String decodeString(char[] chars) {
		for (int i = 0, j = chars.length; i < j; i++) {
			char c = chars[i]; 
			// Index mod 5 picks the XOR value: index 9 gives 9 % 5 = 4, so the default branch XORs
			// that character with 9.
			switch (i % 5) {
				case (0):		c ^= 78;		break;
				case (1):		c ^= 29;		break;
				case (2):		c ^= 37;		break;
				case (3):		c ^= 114;		break;
				default:		c ^= 9;
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}
}
