/*
 * Describes a single-column chart built on CumulativeTimeDataset. accepts checks that a context
 * has a primary entry, createView wraps a fresh model in a DetailTable, and createCompare merges
 * the models of two contexts through MergedSheet into one table. When a context is not accepted,
 * createView returns either a PlaceholderRuler with the same headers and column keys or null,
 * depending on options.showEmpty. The static string tables are filled at class load by running
 * each literal through decodeChars and then decodeString.
 */
package com.hp.jmeter.chart;

import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.view.table.DetailTable;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.MergedSheet;
import com.hp.b.a.a.a.grid.PlaceholderRuler;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.collections.Messages;

public final class ComparisonRenderer
	extends AbstractChartSpec {
	private static String[] stringTable =
	{
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))
	};
	
	private static final String[] headers = new String[] {
		Messages.lookup(decodeString(decodeChars("")))
	};
	private static final String[] columnKeys = new String[] {
		decodeString(decodeChars(""))
	};
	
	
	/**
	 * The static field initialisers have already run, so stringTable and headers are filled by the
	 * time their entries are passed to AbstractChartSpec.
	 */
	public ComparisonRenderer() {
		super(stringTable[1], stringTable[0], headers[0], " "); //$NON-NLS-1$
	}
	
	/**
	 * Applies to a RecordParser the same test that accepts applies to a Context: true only when
	 * the argument and its primary are both non-null; isEquivalent needs this for both parsers.
	 */
	public boolean hasName(RecordParser parser) {
		if (parser == null) {
			return false;
		}
		if (parser.getPrimary() != null) {
			return true;
		}
		else {
			return false;
		}
	}
	
	
	@Override
	public boolean accepts(Context context) {
		if (context == null) {
			return false;
		}
		if (context.getPrimary() != null) {
			return true;
		}
		else {
			return false;
		}
	}
	
	@Override
	public BaseListModel createModel(Context context,
			Options options) {
		return new CumulativeTimeDataset(context);
	}
	
	@Override
	public Ruler createView(Context context,
			Options options) {
		if (! accepts(context)) {
			if (options.showEmpty) {
				return new PlaceholderRuler(getName(),
						"", headers, columnKeys);
			}
			else {
				return null;
			}
		}
		// The cast holds because createModel in this final class always returns a
		// CumulativeTimeDataset.
		CumulativeTimeDataset model = (CumulativeTimeDataset) createModel(context, options);
		return new DetailTable(getName(), model,
				headers, columnKeys, 0);
	}
	
	@Override
	public boolean isEquivalent(RecordParser first,
			RecordParser second) {
		return hasName(first) && hasName(second);
	}
	
	@Override
	public Ruler createCompare(Context context1,
			Context context2,
			Options options) {
		// Unlike createView, this does not call accepts first, so both contexts are modelled as
		// given; the merged table reuses the single view's headers and column keys, and its title
		// is stringTable[2] prepended to getName().
		CumulativeTimeDataset model1 = (CumulativeTimeDataset) createModel(context1, options);
		CumulativeTimeDataset model2 = (CumulativeTimeDataset) createModel(context2, options);
		MergedSheet merged = new MergedSheet(model1, model2);
		return new DetailTable(stringTable[2] + getName(), merged,
				headers, columnKeys, 0);
	}
	
	// XOR-decodes the first character of a one-character string
	private static char[] decodeChars(String s) {
		
		char[] chars = s.toCharArray();
		if (chars.length >= 2)
			return chars;
		
		if (chars.length != 0) {
			chars[0] ^= 16;
		}
		return chars;
	}
	
	// XOR-decodes every character with a five-byte repeating key
	private static String decodeString(char[] chars) {
		for (int k = 0; k < chars.length; ++k) {
			// The key is picked by index modulo 5, so for example index 7 uses the case-2 value 34
			// and index 9 falls to the default value 16.
			switch (k % 5) {
			case 0: {
				chars[k] ^= 23;
				break;
			}
			case 1: {
				chars[k] ^= 104;
				break;
			}
			case 2: {
				chars[k] ^= 34;
				break;
			}
			case 3: {
				chars[k] ^= 112;
				break;
			}
			default: {
				chars[k] ^= 16;
			}
			}
		}
		
		// Interning returns the canonical String instance, so equal decoded values share one
		// object.
		return new String(chars).intern();
	}
	
}
