package com.hp.jmeter.chart;

import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.Cell;
import com.hp.b.a.stats.Tally;
import com.hp.b.a.stats.ValueComparator;
import com.hp.b.a.tasks.MethodKey;
import com.hp.jmeter.core.Edge;
import com.hp.jmeter.core.StatsTracker;
import com.hp.jmeter.graph.Context;
import com.hp.sets.DisplayOptions;

/**
 * Provides a renderer that shows rates.
 */
final class RateChart extends AbstractRenderer {

	private final static String constants[];

	static {
		constants = new String[4];

		constants[0] = fromXorChars("".toCharArray());
		constants[1] = fromXorChars("".toCharArray());
		constants[2] = fromXorChars("".toCharArray());
		constants[3] = fromXorChars("".toCharArray());
	}

	/** The context whose data is displayed. */
	private Context source;

	/**
	 * Creates the renderer for the given context.
	 * 
	 * @param source
	 *            the context to be displayed.
	 */
	public RateChart(Context source) {
		super(16, 1);

		this.source = source;

		StatsTracker[] trackers = source.getRoot().getTrackers();

		Tally[] vals = new Tally[trackers.length];

		int count = 0;

		long highH = Long.MIN_VALUE;
		long highA = Long.MIN_VALUE;

		// find the largest values to size the text columns
		for (int i = 0; i < trackers.length; i++) {
			StatsTracker tracker = trackers[i];
			long valH = tracker.getCounterH();
			if (valH < 0) {
				// negative values count as zero
				valH = 0;
			}
			long valA = tracker.getCounterA();
			if (valH > highH) {
				highH = valH;
			}
			if (valA > highA) {
				highA = valA;
			}
		}

		final int FH = formatValue(highH).length();
		final int FA = formatValue(highA).length();

		for (int i = 0; i < trackers.length; i++) {
			StatsTracker tracker = trackers[i];
			long valH = tracker.getCounterH();
			if (valH < 0) {
				// negative values count as zero
				valH = 0;
			}
			long valA = tracker.getCounterA();

			if (valA <= 1) {
				// skip trackers with a counter of one or less
				continue;
			}
			StringBuffer txt = new StringBuffer(FH + FA + 3);
			txt.append(pad(FH, formatValue(valH)));
			txt.append(constants[3]);
			txt.append(pad(FA, formatValue(valA)));

			long rate = (1000L * valH) / valA;
			vals[count++] = new Tally(tracker.getClock(), rate, txt.toString());
		}
		new ValueComparator().sort(vals, count);
		setTallies(vals, count);
	}

	/**
	 * This method indicates that the displays created from this renderer are
	 * always stacked.
	 * 
	 * @return Always true.
	 */
	@Override
    public boolean hasRowLabels() {
		return true;
	}

	@Override
    public boolean isValid() {
		return source.getRoot().hasFlag(69206016);
	}

	@Override
    public String getTitle() {
		return constants[0];
	}

	@Override
    public Cell getCell(int anIndex) {
		Edge[] edges = source.getRoot().getEdges();

		MethodKey key = getItem(anIndex);

		Cell series = new Cell(constants[1] + key.getFullName(), constants[2],
				false, source.getSession().isLocked());

		for (int i = 0; i < edges.length; i++) {

			Edge edge = edges[i];

			if (edge.getSource().getClock() == key) {
				MethodKey target = edge.getTarget().getClock();

				long valueT = edge.getCounterH();
				if (valueT < 0) {
					// guard against negative values
					valueT = 0;
				}
				long valueC = edge.getCounterA();
				if (valueC < 1) {
					// guard against zero or bad counts
					valueC = 1;
				}
				series.add(target, (valueT * 1000) / valueC);
			}
		}
		series.finish();
		return series;
	}

	@Override
    public void update(DisplayOptions options) {

	}

	@Override
    public void release() {
		source = null;
		setTallies((Tally[]) null, 0);
	}

    // Decodes a constant string by XORing every character with a cycling key.
    private static String fromXorChars(char[] chars) {
        final int LENGTH = chars.length;

        int statusKey = 0;
        for (int i = 0; i < LENGTH; i++) {
            int key;
            switch (statusKey % 5) {
            case 0: key = 88; break;    // 'X'
            case 1: key = 44; break;    // ','
            case 2: key = 21; break;    // '\025'
            case 3: key = 40; break;    // '('
            default: key = 54; break;   // '6'
            }
            chars[i] ^= key;
            statusKey++;
        }

        return new String(chars).intern();
    }
}
