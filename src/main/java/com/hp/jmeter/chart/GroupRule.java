/*
 * Defines a chart spec that applies when a parser's header, or a context's parent header, is
 * present and has a non-null value. It shows a GroupModel for the context in a DetailTable. Names,
 * types and title parts are produced at class load by decodeChars followed by decodeString, and
 * the constructor passes them to AbstractChartSpec. When a context does not apply, createView
 * returns an empty PlaceholderRuler if cf.showEmpty is set, and null otherwise. createCompare
 * treats both models as Table and merges them in a MergedSheet.
 */
package com.hp.jmeter.chart;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.MergedSheet;
import com.hp.b.a.stats.Table;
import com.hp.collections.Messages;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.a.a.grid.PlaceholderRuler;
import com.hp.jmeter.core.Header2;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.view.table.DetailTable;

public final class GroupRule extends AbstractChartSpec {

	/**
	 * One entry each; columnNames[0] is also the constructor's third argument.
	 */
	private static final String[] columnNames;
	private static final String[] columnTypes;

	static {
		columnNames = new String[]{Messages.lookup(decodeString(decodeChars("")))};
		columnTypes = new String[]{decodeString(decodeChars(""))};
	}

	/**
	 * The first two entries go to the superclass constructor; the third is placed before the
	 * titles of compare views.
	 */
	private static String[] parts =
		{decodeString(decodeChars("")),
		 decodeString(decodeChars("")),
		 decodeString(decodeChars(""))};

	public GroupRule() {
		super(parts[0], parts[1], columnNames[0], " ");
	}

	public boolean isApplicableToSample(RecordParser rp) {

		boolean bR = AbstractChartSpec.bypass;

		if(!bR) {
			if(rp == null) {
				return false;
			}
		}

		// The header is read before its null check. With bypass off, it is read again inside the
		// guarded block before the value test.
		Header2 hr = rp.getHeader();

		if(!bR) {

			if(hr == null) {
				return false;
			}

			hr = rp.getHeader();
		}

		// A header whose value is null makes the sample inapplicable.
		if(hr.getValue() != null) {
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

		// Context version of the header test, reading getParent instead of getHeader.
		Header2 hr = cx.getParent();

		if(!bR) {

			if(hr == null) {
				return false;
			}

			hr = cx.getParent();
		}

		if(hr.getValue() != null) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public BaseListModel createModel(Context cx, Options cf) {
		return new GroupModel(cx);
	}

	@Override
	public Ruler createView(Context cx, Options cf) {

		// bR first holds the accepts result. When that is false and bypass is off, bR is replaced
		// by cf.showEmpty. With bypass set, the DetailTable branch is never reached, and the
		// accepts result alone chooses between the placeholder and null.
		boolean bR = accepts(cx);

		if(!AbstractChartSpec.bypass) {

			if(bR) {
				GroupModel gm = (GroupModel)createModel(cx, cf);
				// The last argument is 2 here but 0 in createCompare.
				return new DetailTable(getName(), gm, columnNames, columnTypes, 2);
			}

			bR = cf.showEmpty;
		}

		// Not applicable: optionally show an empty table instead of nothing
		if(bR) {
			return new PlaceholderRuler(getName(), "", columnNames, columnTypes);
		} else {
			return null;
		}

	}

	@Override
	public boolean isEquivalent(RecordParser rp1, RecordParser rp2) {

		boolean bR = AbstractChartSpec.bypass;
		// rp2 is checked only when rp1 passes and bypass is off, so true means both samples apply.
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

		// The casts throw ClassCastException if createModel returns something that is not a Table.
		Table tb1 = (Table)createModel(cx1, cf);
		Table tb2 = (Table)createModel(cx2, cf);
		MergedSheet ms = new MergedSheet(tb1, tb2);
		return new DetailTable(parts[2] + getName(), ms, columnNames, columnTypes, 0);

	}

	// Unmasks the first character of single-character strings; longer ones pass through
	private static char[] decodeChars(String cs) {
		// Empty input gives an empty array, which decodeString turns into an empty string.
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
		// Reached only for single-character input, which is XORed with 121 here and then with 68
		// at index 0 in decodeString.
		ca[0] ^= 121;
		return cc;

	}

	// XORs every character with a rotating five-value key
	private static String decodeString(char[] ca) {
		if (ca.length == 0) return "";

		char[] cc = ca;
		int i = 0;
		int l = ca.length;
		// A one-character array skips the first bounds test; longer arrays stop when i reaches l.
		boolean bR = l > 1;
		char c;

		while(true) {

			if(bR) {

				if(l<= i) {
					// The caller's array is overwritten in place before the string is built and
					// interned.
					return new String(cc).intern();
				}

				bR = false;
			}

			c = cc[i];
			char ce;

			switch(i % 5) {

				case 0:
					ce = 68;
					break;

				case 1:
					ce = 56;
					break;

				case 2:
					ce = 55;
					break;

				case 3:
					ce = 38;
					break;

				default:
					ce = 121;
					break;

			}

			cc[i] = (char)(c ^ ce);
			i++;
			bR = l != 0;
		}

	}

}
