/*
 * Describes a chart section that applies when a section tree carries flag 262144. accepts checks
 * that flag on a context's root, and acceptsActionFlags checks it on a record's tree. createView
 * builds a ThroughputChart3 model and shows it through a BottomTabListener. createCompare builds
 * one model per context, joins the two in a ScaledCombination and shows the result under a name
 * prefixed by strings[3]. isEquivalent approves a pair of records only when both pass
 * acceptsActionFlags.
 */
package com.hp.jmeter.chart;

import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.core.Section;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.graph.Context;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.ScaledCombination;
import com.hp.collections.Messages;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.a.a.grid.BottomTabListener;

public final class StackedAreaSpec extends AbstractChartSpec {

	private static String[] strings = new String[] { 
	  decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars(""))
	};
	private static final String key = Messages.lookup(decodeString(xorChars("")));

	public StackedAreaSpec() {
		super(strings[0], strings[1], key, " ");
	}

	public boolean acceptsActionFlags(RecordParser _record) {
		// With bypass off, a null record or a null tree yields false before the flag test.
		if (!bypass && _record == null) {
			return false;
		}
		Section section = _record.getTree();
		if (!bypass) {
			if (section == null) {
				return false;
			}
			section = _record.getTree();
		}
		if (section.hasFlag(262144)) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public boolean accepts(Context _context) {
		if (!bypass && _context == null) {
			return false;
		}
		Section root = _context.getRoot();
		if (!bypass) {
			if (root == null) {
				return false;
			}
			root = _context.getRoot();
		}
		if (root.hasFlag(262144)) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public BaseListModel createModel(Context _context, Options displayOptions) {
		return new ThroughputChart3(_context);
	}
	
	@Override
	public Ruler createView(Context _context, Options displayOptions) {
		if (!bypass) {
			if (!accepts(_context)) {
				return null;
			}
		}
		ThroughputChart3 model = (ThroughputChart3)createModel(_context, displayOptions);
		String viewName = getName();
		// strings[2] and the trailing 0 are also used by createCompare, so both views are set up
		// alike apart from their names.
		BottomTabListener view = new BottomTabListener(viewName, model, key, strings[2], 0);
		return view;
	}
	
	@Override
	public boolean isEquivalent(RecordParser _p1, RecordParser _p2) {
		// The second record is checked only when bypass is off and the first record passed; with
		// bypass on, the first result alone decides.
		boolean result = acceptsActionFlags(_p1);
		if (!bypass) {
			if (!result)
				return false;
			result = acceptsActionFlags(_p2);
		}
		return result;
	}
	
	@Override
	public Ruler createCompare(Context _c1, Context _c2, Options _displayOptions) {
		// Unlike createView, neither context goes through accepts here; both models are built
		// unconditionally and then combined.
		ThroughputChart3 view1 = (ThroughputChart3)createModel(_c1,_displayOptions);
		ThroughputChart3 view2 = (ThroughputChart3)createModel(_c2,_displayOptions);

		ScaledCombination model = new ScaledCombination(view1,view2);
		BottomTabListener view = new BottomTabListener(strings[3] + getName(), model,key,strings[2],0);
		return view;
	}
	
	// a single-character string has its only character pre-masked
	private static char[] xorChars(String text) {
		if (text.length() == 0) return new char[0];
		char[] array = text.toCharArray();

		if ( array.length < 2 ) {
			array[0] ^= 0x65;
		}

		return array;
	}
	
	// XORs every character with a five-value rotating key
	private static String decodeString(char[] chars) {
		int index = 0;

		while ( index < chars.length ) {
			int mask;
			// The mask cycles every five positions: index 6 gives 6 % 5 = 1 and XORs with 29.
			switch ( index % 5 ) {
				case 0:
					mask = 1;
					break;
				case 1:
					mask = 29;
					break;
				case 2:
					mask = 10;
					break;
				case 3:
					mask = 121;
					break;
				default:
					mask = 101;
					break;
			}
			chars[index] ^= mask;
			index = index + 1;
		}

		return new String(chars).intern();
	}
}
