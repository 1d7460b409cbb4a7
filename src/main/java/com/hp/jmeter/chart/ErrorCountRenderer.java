/*
 * Supplies a chart spec whose view is a BottomTabListener tab over a RowModelWithChildren, offered
 * when the parsed tree or context root has flag 16384 set. createView checks accepts, then builds
 * the model through createModel. createCompare skips that check, builds one model per context and
 * joins them in a ScaledCombination. All shown text comes from decodeString, called in static
 * initializers that run label first, then titles, before any constructor call.
 */
package com.hp.jmeter.chart;

import com.hp.collections.Messages;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.ScaledCombination;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.a.a.grid.BottomTabListener;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.core.Section;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.config.Options;

public final class ErrorCountRenderer extends AbstractChartSpec {
    private static final String label;
	static {
		label = Messages.lookup(decodeString(toChars("")));
	}
    /**
     * Indexes 2 and 3 go to the superclass constructor, index 0 is the heading passed to every
     * tab, and index 1 is passed to Messages.formatKeyed for the comparison tab name.
     */
    private static String[] titles = new String[] {
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
    };
    
    public ErrorCountRenderer() {
        super(titles[2], titles[3], label, " ");
    }
    /**
     * Checks the parser's tree for flag 16384; a null parser or null tree gives false unless
     * bypass is set.
     */
    public boolean accepts(RecordParser parser) {
        boolean p = bypass;
        if (p || parser != null) {
            Section window = parser.getTree();
            if (p || window != null) {
                return (parser.getTree().hasFlag(16384)) ? true : false;
            }
            return false;
        }
        return false;
    }
    @Override
    public boolean accepts(Context recorder) {
        boolean p = bypass;
        if (p || recorder != null) {
            Section window = recorder.getRoot();
            if (p || window != null) {
                return recorder.getRoot().hasFlag(16384) ? true : false;
            }
            return false;
        }
        return false;
    }
    @Override
    public BaseListModel createModel(Context recorder, Options flags) {
        return new RowModelWithChildren(recorder);
    }
    @Override
    public Ruler createView(Context recorder, Options flags) {
        boolean p = bypass;
        // Without bypass, a context that fails accepts gets no view, and the caller receives null.
        if (p || accepts(recorder)) {
            Object buffer = createModel(recorder, flags);
            BottomTabListener p2 = new BottomTabListener(getName(), (RowModelWithChildren) buffer, label, titles[0], 0);
            return p2;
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
    public Ruler createCompare(Context earlier, Context later, Options flags) {
        Object curr = createModel(earlier, flags);
        Object next = createModel(later, flags);
        // Both casts rely on createModel returning a RowModelWithChildren.
        ScaledCombination merged = new ScaledCombination((RowModelWithChildren) curr, (RowModelWithChildren) next);
        String mask = Messages.formatKeyed(getName(), new Object[] {titles[1]});
        BottomTabListener page = new BottomTabListener(mask, merged, label, titles[0], 0);
        return page;
    }
    
    // First decoding stage: only single-character constants get their first char masked.
    private static char[] toChars(String key) {
		if (key.length() == 0) return new char[0];
		// Inputs of two or more characters come back unchanged; a one-character input is XORed
		// with 69, and decodeString then XORs it again with 70 at index 0.
		char[] chars = key.toCharArray(); if (chars.length >= 2) { return chars; }
		chars[0] ^= 69; return chars;
	}
	
	private static String decodeString(char[] chars) {
		for (int i = 0, j = chars.length; i < j; i++) {
			char c = chars[i]; 
			// The XOR value cycles with index mod 5: index 7 gives 7 % 5 = 2, so that character is
			// XORed with 114.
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
