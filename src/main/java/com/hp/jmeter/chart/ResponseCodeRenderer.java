package com.hp.jmeter.chart;

import com.hp.collections.Messages;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.MergedSheet;
import com.hp.b.a.stats.Table;
import com.hp.common.lib.ui.chart.grid.PlaceholderRuler;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.core.Section;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.render.RenderOptions;
import com.hp.jmeter.render.table.TableRuler;

public final class ResponseCodeRenderer extends AbstractChartSpec {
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
    private static String[] titles = new String[] {
    	decodeString(toChars("")),
    	decodeString(toChars("")),
    	decodeString(toChars("")),
    };

    public ResponseCodeRenderer() {
        super(titles[1], titles[2], labels[0], " ");
    }
    public boolean accepts(RecordParser parser) {
        boolean p = bypassChecks;
        if (p || parser != null) {
            if (!p && parser.getTertiary() != null) {
                return true;
            }
            Section window = parser.getTree();
            if (p || window != null) {
                return parser.getTree().hasAnyFlag(1032) ? true : false;
            }
            return false;
        }
        return false;
    }
    @Override
    public boolean isAvailable(Context recorder) {
        boolean p = bypassChecks;
        if (p || recorder != null) {
            if (!p && recorder.getTertiary() != null) {
                return true;
            }
            Section root = recorder.getRoot();
            if (p || root != null) {
                return recorder.getRoot().hasAnyFlag(1032) ? true : false;
            }
            return false;
        }
        return false;
    }
    @Override
    public BaseListModel createModel(Context recorder, RenderOptions flags) {
        if (recorder.getTertiary() != null) {
            return new TertiaryResponseTable(recorder);
        }
        return new ResponseTable(recorder);
    }
    @Override
    public Ruler createRuler(Context recorder, RenderOptions flags) {
        boolean p = bypassChecks;
        if (p || isAvailable(recorder)) {
            Object sheet = createModel(recorder, flags);
            TableRuler stacked = new TableRuler(getTitle(), (Table) sheet, labels, tooltips, 0);
            return stacked;
        }
        if (flags.includeEmpty) {
            return new PlaceholderRuler(getTitle(), "", labels, tooltips);
        }
        return null;
    }
    @Override
    public boolean canCompare(RecordParser next, RecordParser delta) {
        boolean p = bypassChecks;
        if (p || accepts(next)) {
            return accepts(delta) ? true : false;
        }
        return false;
    }
    @Override
    public Ruler createComparisonRuler(Context lower, Context upper, RenderOptions flags) {
        Object curr = createModel(lower, flags);
        Object next = createModel(upper, flags);
        MergedSheet merged = new MergedSheet((Table) curr, (Table) next);
        TableRuler stacked = new TableRuler(titles[0] + getTitle(), merged, labels, tooltips, 0);
        return stacked;
    }
    
    // First decoding stage: only single-character constants get their first char masked.
    private static char[] toChars(String key) {
		if (key.length() == 0) return new char[0];
		char[] chars = key.toCharArray(); if (chars.length >= 2) { return chars; }
		chars[0] ^= 127; return chars;
	}
	
	private static String decodeString(char[] chars) {
		for (int i = 0, j = chars.length; i < j; i++) {
			char c = chars[i]; 
			switch (i % 5) {
				case (0):		c ^= 47;		break;
				case (1):		c ^= 1;		break;
				case (2):		c ^= 7;		break;
				case (3):		c ^= 37;		break;
				default:		c ^= 127;
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}
}
