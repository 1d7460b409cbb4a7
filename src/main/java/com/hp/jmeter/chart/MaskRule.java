/*
 * Defines a chart spec offered only when a parser's section tree, or a context's root section,
 * passes hasFlag(327680). In that case it shows a ThroughputSummary of the root in a
 * BottomTabListener that also receives a looked-up column title. Static names, types and parts
 * come from decodeChars followed by decodeString at class load and feed the AbstractChartSpec
 * constructor. createView checks accepts first, while createCompare merges one model per context
 * in a ScaledCombination. AbstractChartSpec.bypass, a shared static switch, disables the null
 * guards.
 */
package com.hp.jmeter.chart;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.ScaledCombination;
import com.hp.collections.Messages;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.a.a.grid.BottomTabListener;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.core.Section;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.config.Options;

public final class MaskRule extends AbstractChartSpec {

	private static final String[] columnNames;
	private static final String[] columnTypes;
	/**
	 * Looked up through Messages at class load and passed as an extra argument to both
	 * BottomTabListener calls.
	 */
	private static final String columnTitle;

	static {
		columnNames = new String[]{Messages.lookup(decodeString(decodeChars("")))};
		columnTypes = new String[]{decodeString(decodeChars(""))};
		columnTitle = Messages.lookup(decodeString(decodeChars("")));
	}

	/**
	 * parts[0] and parts[1] feed the constructor; parts[2] is placed before compare titles.
	 */
	private static String[] parts =
		{decodeString(decodeChars("")),
		 decodeString(decodeChars("")),
		 decodeString(decodeChars(""))};

	public MaskRule() {
		super(parts[0], parts[1], columnNames[0], " ");
	}

	public boolean isApplicableToSample(RecordParser rp) {

		boolean bR = AbstractChartSpec.bypass;

		if(!bR) {
			if(rp == null) {
				return false;
			}
		}

		Section sec;

		if(!bR) {
			sec = rp.getTree();

			if(sec == null) {
				return false;
			}
		}

		sec = rp.getTree();
		// Same structure as FlagRule, but it tests hasFlag(327680) instead of 4096; both following
		// branches return that result.
		bR = sec.hasFlag(327680);

		if(bR) {
			return bR;
		}

		if(bR) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public boolean accepts(Context cx) {

		boolean bR = AbstractChartSpec.bypass;

		if(!bR) {
			if(cx == null) {
				return false;
			}
		}

		Section sec;

		if(!bR) {
			sec = cx.getRoot();

			if(sec == null) {
				return false;
			}
		}

		sec = cx.getRoot();
		// The context form reads getRoot and applies the same flag test.
		bR = sec.hasFlag(327680);

		if(bR) {
			return bR;
		}

		if(bR) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public BaseListModel createModel(Context cx, Options cf) {
		return new ThroughputSummary(cx.getRoot());
	}

	@Override
	public Ruler createView(Context cx, Options cf) {

		boolean bR = AbstractChartSpec.bypass;

		if(!bR) {
			// A context that fails accepts gives null instead of a view, unless bypass is set.
			if(!accepts(cx)) {
				return null;
			}
		}

		ThroughputSummary ts = (ThroughputSummary)createModel(cx, cf);
		return new BottomTabListener(getName(), ts, columnNames, columnTypes, columnTitle, 0);

	}

	@Override
	public boolean isEquivalent(RecordParser rp1, RecordParser rp2) {

		boolean bR = AbstractChartSpec.bypass;
		// true only when both parsers pass, and rp2 is never tested if rp1 fails; with bypass set,
		// rp1 alone decides.
		boolean ok = isApplicableToSample(rp1);

		if(!bR) {

			if(!ok) {
				return false;
			}

			ok = isApplicableToSample(rp2);
		}

		if(bR) {
			return ok;
		}

		if(ok) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public Ruler createCompare(Context cx1, Context cx2, Options cf) {

		// Models are built for both contexts without an accepts check.
		ThroughputSummary ts1 = (ThroughputSummary)createModel(cx1, cf);
		ThroughputSummary ts2 = (ThroughputSummary)createModel(cx2, cf);
		ScaledCombination sc = new ScaledCombination(ts1, ts2);
		return new BottomTabListener(parts[2] + getName(), sc, columnNames, columnTypes, columnTitle, 0);

	}

	// Unmasks the first character of single-character strings; longer ones pass through
	private static char[] decodeChars(String cs) {
		if (cs.length() == 0) return new char[0];

		char[] cc = cs.toCharArray();
		char[] ca;
		do {
			ca = cc;

			if(ca.length >= 2) {
				return ca;
			}

			cc = ca;
		} while(ca.length == 0);

		cc = ca;
		// Single-character input is XORed with 103 here and with 48 at index 0 in decodeString.
		ca[0] ^= 103;
		return cc;

	}

	// XORs every character with a rotating five-value key
	private static String decodeString(char[] ca) {
		if (ca.length == 0) return "";

		char[] cc = ca;
		int i = 0;
		int l = ca.length;
		// A one-character array skips the first bounds test; after each pass bR becomes true, so
		// the loop ends once i reaches l.
		boolean bR = l > 1;
		char c;

		while(true) {

			if(bR) {

				if(l<= i) {
					return new String(cc).intern();
				}

				bR = false;
			}

			c = cc[i];
			char ce;

			// Example: index 9 uses 9 % 5 = 4, which takes the default key 103.
			switch(i % 5) {

				case 0:
					ce = 48;
					break;

				case 1:
					ce = 16;
					break;

				case 2:
					ce = 12;
					break;

				case 3:
					ce = 53;
					break;

				default:
					ce = 103;
					break;

			}

			cc[i] = (char)(c ^ ce);
			i++;
			bR = l != 0;
		}

	}

}
