package com.hp.jmeter.chart;

import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.view.ChartOptions;
import com.hp.jmeter.view.timeline.ComparisonView;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.MergedSheet;
import com.hp.toolkit.common.gui.table.grid.EmptyRuler;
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
	
	
	public ComparisonRenderer() {
		super(stringTable[1], stringTable[0], headers[0], " "); //$NON-NLS-1$
	}
	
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
		if (context.getRecord() != null) {
			return true;
		}
		else {
			return false;
		}
	}
	
	@Override
	public BaseListModel buildModel(Context context,
			ChartOptions options) {
		return new ComparisonModel(context);
	}
	
	@Override
	public Ruler createView(Context context,
			ChartOptions options) {
		if (! accepts(context)) {
			if (options.showEmpty) {
				return new EmptyRuler(getLabel(),
						"", headers, columnKeys);
			}
			else {
				return null;
			}
		}
		ComparisonModel model = (ComparisonModel) buildModel(context, options);
		return new ComparisonView(getLabel(), model,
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
			ChartOptions options) {
		ComparisonModel model1 = (ComparisonModel) buildModel(context1, options);
		ComparisonModel model2 = (ComparisonModel) buildModel(context2, options);
		MergedSheet merged = new MergedSheet(model1, model2);
		return new ComparisonView(stringTable[2] + getLabel(), merged,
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
		
		return new String(chars).intern();
	}
	
}
