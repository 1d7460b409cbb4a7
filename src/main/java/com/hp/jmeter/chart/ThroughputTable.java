/*
 * Turns a section's trackers into sorted throughput rows. Each tracker whose getCounterC exceeds 4
 * becomes a Tally holding its clock, the rate getCounterI * 1000 / getCounterC, and a label made
 * of the two counts around separator. A first pass finds the largest counts and turns them into
 * text widths. A second pass builds the labels with pad against those widths, and the rows are
 * sorted with ValueComparator and passed to setTallies. release clears the rows.
 */
package com.hp.jmeter.chart;

import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.Tally;
import com.hp.b.a.stats.ValueComparator;
import com.hp.sets.DisplayOptions;
import com.hp.jmeter.core.Section;
import com.hp.jmeter.core.StatsTracker;

final class ThroughputTable extends AbstractRenderer {

	/**
	 * Placed between the two counts in every label; its three characters account for the + 3 in
	 * the StringBuffer capacity.
	 */
	private static String separator;

	static {
		separator = " / ";
	}

	public ThroughputTable(Section sec) {

		super(0, 1);

		boolean bR = AbstractChartSpec.bypass;
		StatsTracker[] sa = sec.getTrackers();
		Tally[] ta = new Tally[sa.length];
		int i = 0;
		// l1 tracks the largest getCounterI. l3 tracks the largest getCounterC among trackers
		// whose getCounterI is positive, or 0 if none qualifies. With no trackers, both stay at
		// Long.MIN_VALUE.
		long l1 = Long.MIN_VALUE;
		long l2 = 0L;
		long l3 = Long.MIN_VALUE;
		int e;

		// Find the largest counts to size both columns of the label
		while(true) {

			if(i < sa.length) {

				StatsTracker st = sa[i];
				long l4 = st.getCounterI();
				e = l4 < 0L ? -1 : l4 == 0L ? 0 : 1;

				if(bR) {
					break;
				}

				if(!bR) {

					if(e > 0) {
						// When getCounterI is not positive, l2 keeps its earlier value (0 at the
						// start), so that tracker's own getCounterC never reaches l3.
						l2 = st.getCounterC();
					}

					e = l4 < l1 ? -1 : l4 == l1 ? 0 : 1;
				}

				update: {

					long l5;

					if(!bR) {

						if(e > 0) {
							l1 = l4;
						}

						l5 = l2;

						if(bR) {
							l3 = l5;
							break update;
						}

						e = l5 < l3 ? -1 : l5 == l3 ? 0 : 1;
					}

					if(e > 0) {
						l5 = l2;
						l3 = l5;
					}
				}

				i++;

				if(!bR) {
					continue;
				}
			}

			e = formatValue(l1).length();
			break;
		}

		// From here on, l1 and l2 hold text widths (lengths of formatValue output) rather than
		// counts.
		l1 = (long)e;
		int i1 = formatValue(l3).length();
		l2 = (long)i1;
		int t = 0;
		int j = 0;

		StatsTracker st;
		int m;

		while(true) {

			if(j < sa.length) {
				st = sa[j];
				long l6 = st.getCounterI();
				long l7 = st.getCounterC();

				if(!bR) {

					// Trackers whose getCounterC is 4 or less get no row, which also keeps the
					// divisor below from being zero.
					m = l7 < 4L ? -1 : l7 == 4L ? 0 : 1;

					if(bR) {
						break;
					}

					if(m > 0) {

						StringBuffer sb = new StringBuffer((int)l1 + (int)l2 + 3);
						sb.append(pad((int)l1, formatValue(l6)));
						sb.append(separator);
						sb.append(pad((int)l2, formatValue(l7)));
						// Example: getCounterI 250 and getCounterC 50 give 250 * 1000 / 50 = 5000;
						// integer division drops any remainder.
						long l8 = l6 * 1000L / l7;
						Tally ty = new Tally(st.getClock(), l8, sb.toString());
						int x = t++;
						ta[x] = ty;
					}

					j++;
				}

				if(!bR) {
					continue;
				}
			}

			m = t;
			break;
		}

		// ta has one slot per tracker, but only its first t entries are filled, so the copy keeps
		// just the built tallies for sorting.
		Tally[] sorted = new Tally[m];
		System.arraycopy(ta, 0, sorted, 0, t);
		(new ValueComparator()).sort(sorted, t);
		setTallies(sorted, t);

	}

	@Override
	public boolean hasRowLabels() {
		return true;
	}

	@Override
	public void update(DisplayOptions d) {
	}

	@Override
	public void release() {
		// Passing null with a count of 0 drops every row.
		setTallies((Tally[])null, 0);
	}

	// XORs every character with a rotating five-value key
	private static String decodeString(char[] ca) {
		if (ca.length == 0) return "";

		char[] cc = ca;
		int i = 0;
		int l = ca.length;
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

			switch(i % 5) {

				case 0:
					ce = 12;
					break;

				case 1:
					ce = 81;
					break;

				case 2:
					ce = 75;
					break;

				case 3:
					ce = 29;
					break;

				default:
					ce = 61;
					break;

			}

			cc[i] = (char)(c ^ ce);
			i++;
			bR = l != 0;
		}

	}

}
