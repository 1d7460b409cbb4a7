package com.hp.jmeter.chart;

import com.hp.collections.Messages;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.MergedSeries;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.common.lib.ui.chart.grid.SeriesRuler;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.core.Section;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.render.RenderOptions;

public final class ErrorCountRenderer extends AbstractChartSpec {
    private static final String label;
	static {
		label = Messages.lookup(decodeString(toChars("")));
	}
    private static String[] titles = new String[] {
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
    };
    
    public ErrorCountRenderer() {
        super(titles[2], titles[3], label, " ");
    }
    public boolean accepts(RecordParser parser) {
        boolean p = bypassChecks;
        if (p || parser != null) {
            Section window = parser.getTree();
            if (p || window != null) {
                return (parser.getTree().hasFlags(16384)) ? true : false;
            }
            return false;
        }
        return false;
    }
    @Override
    public boolean isAvailable(Context recorder) {
        boolean p = bypassChecks;
        if (p || recorder != null) {
            Section window = recorder.getRoot();
            if (p || window != null) {
                return recorder.getRoot().hasFlags(16384) ? true : false;
            }
            return false;
        }
        return false;
    }
    @Override
    public BaseListModel createModel(Context recorder, RenderOptions flags) {
        return new ErrorSeries(recorder);
    }
    @Override
    public Ruler createRuler(Context recorder, RenderOptions flags) {
        boolean p = bypassChecks;
        if (p || isAvailable(recorder)) {
            Object buffer = createModel(recorder, flags);
            SeriesRuler p2 = new SeriesRuler(getTitle(), (ErrorSeries) buffer, label, titles[0], 0);
            return p2;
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
    public Ruler createComparisonRuler(Context earlier, Context later, RenderOptions flags) {
        Object curr = createModel(earlier, flags);
        Object next = createModel(later, flags);
        MergedSeries merged = new MergedSeries((ErrorSeries) curr, (ErrorSeries) next);
        String mask = Messages.formatKeyed(getTitle(), new Object[] {titles[1]});
        SeriesRuler page = new SeriesRuler(mask, merged, label, titles[0], 0);
        return page;
    }
    
    // First decoding stage: only single-character constants get their first char masked.
    private static char[] toChars(String key) {
		if (key.length() == 0) return new char[0];
		char[] chars = key.toCharArray(); if (chars.length >= 2) { return chars; }
		chars[0] ^= 69; return chars;
	}
	
	private static String decodeString(char[] chars) {
		for (int i = 0, j = chars.length; i < j; i++) {
			char c = chars[i]; 
			switch (i % 5) {
				case (0):		c ^= 70;		break;
				case (1):		c ^= 16;		break;
				case (2):		c ^= 114;		break;
				case (3):		c ^= 52;		break;
				default:		c ^= 69;
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}
}
