/*
 * Builds a sorted tally list for one section. The constructor turns every tracker whose clock's
 * full name does not begin with "java." or "sun." into a Tally of its clock and counterC value,
 * sorts the kept tallies with ValueComparator and hands them and their summed total to
 * AbstractRenderer. The static block fills stringTable before any constructor can read it. update
 * leaves the data as it is, and release drops the tallies.
 */
package com.hp.jmeter.chart;

import com.hp.jmeter.core.Section;
import com.hp.jmeter.core.StatsTracker;
import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.Tally;
import com.hp.b.a.stats.ValueComparator;
import com.hp.sets.DisplayOptions;

public final class FilteredSummary
	extends AbstractRenderer
{
	private static String[] stringTable;
	
	// both entries are XOR-decoded with a five-byte repeating key
	static {
		String[] strings = new String[2];
		char[] chars;
		{
			char[] tmp = "".toCharArray();
			
			for (int i = 0; i < tmp.length; ++i) {
				switch (i % 5) {
				case 0: {
					tmp[i] ^= 41;
					break;
				}
				case 1: {
					tmp[i] ^= 63;
					break;
				}
				case 2: {
					tmp[i] ^= 108;
					break;
				}
				case 3: {
					tmp[i] ^= 41;
					break;
				}
				default: {
					tmp[i] ^= 121;
				}
				}
			}
			chars = tmp;
			
		}
		
		strings[0] = "java.";
		{
			char[] tmp = "".toCharArray();
			
			for (int i = 0; i < tmp.length; ++i) {
				switch (i % 5) {
				case 0: {
					tmp[i] ^= 41;
					break;
				}
				case 1: {
					tmp[i] ^= 63;
					break;
				}
				case 2: {
					tmp[i] ^= 108;
					break;
				}
				case 3: {
					tmp[i] ^= 41;
					break;
				}
				default: {
					tmp[i] ^= 121;
				}
				}
			}
			chars = tmp;
			
		}
		
		strings[1] = "sun.";
		stringTable = strings;
	}
	
	public FilteredSummary(Section section) {
		// The superclass receives 16 only when the section has flag 16 set, otherwise 0.
		super(section.hasFlag(16) ? 16 : 0);
		StatsTracker[] trackers = section.getTrackers();
		int nt = trackers.length;
		// Sized for every tracker, but only the first k slots are filled, and skipped trackers
		// leave null slots at the end; this is why sort and setTallies take k rather than the
		// array length. With five trackers of which two are skipped, k ends at 3 and slots 3 and 4
		// stay null.
		Tally[] eliminator = new Tally[nt];
		long total = 0;
		int k = 0;
		for (int i = 0; i < nt; ++i) {
			StatsTracker tracker = trackers[i];
			String kind = tracker.getClock().getFullName();
			// trackers whose kind starts with one of the two prefixes are left out
			if (kind.startsWith(stringTable[1]))
				continue;
			if (kind.startsWith(stringTable[0]))
				continue;
			eliminator[k ++] = new Tally(tracker.getClock(),
					tracker.getCounterC());
			// Only kept trackers add to the total: kept counts 4 and 6 give 10, whatever the
			// skipped trackers hold.
			total += tracker.getCounterC();
		}
		new ValueComparator().sort(eliminator, k);
		setTallies(eliminator, k);
		setTotal(total);
	}
	
	@Override
	public void update(DisplayOptions options) {}
	
	@Override
	public void release() {
		// Passing null with a count of 0 empties the renderer's tally list.
		setTallies((Tally[]) null, 0);
		
	}
	
}
