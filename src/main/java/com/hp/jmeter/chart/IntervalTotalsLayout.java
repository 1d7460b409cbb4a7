/*
 * Builds a sorted set of per-tracker tallies for a section. Each tracker's counter E becomes a
 * Tally keyed by that tracker's clock, optionally reduced by its counter G, and the tallies and
 * their sum are handed to the renderer base. The constructor does all of this work; update does
 * nothing and release clears the tallies.
 */
package com.hp.jmeter.chart;

import com.hp.jmeter.core.Section;
import com.hp.jmeter.core.StatsTracker;
import com.hp.jmeter.config.Options;
import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.Tally;
import com.hp.b.a.stats.ValueComparator;
import com.hp.sets.DisplayOptions;

final class IntervalTotalsLayout extends AbstractRenderer {
	
	public IntervalTotalsLayout(Section _section) {
		super( (_section.hasFlag( 4 )?4:0) 
			 | (_section.hasFlag( 16 )?16:0) 
			 | (_section.hasFlag( 1048576 )&&!Options.compact?48:0) );
		boolean bypass = AbstractChartSpec.bypass;
		StatsTracker[] stats = _section.getTrackers();

		// baselines are subtracted when the section asks for it and compact mode is off
		boolean subBase = _section.hasFlag( 1048576 );
		if ( !bypass ) {
			subBase = subBase && !Options.compact;
		}
		int count = stats.length;
		Tally[] tallies = new Tally[ count ];
		long grandTotal = 0;
		int col = 0;

		while ( col<count ) {
			long total = stats[ col ].getCounterE();

			if ( !bypass ) {
				if ( subBase ) {
					total -= stats[ col ].getCounterG();
					// A baseline larger than the counter is clamped: E=5 with G=8 gives 0 rather
					// than -3, so grandTotal is never reduced by a tracker.
					if ( total < 0 ) total = 0;
				}
				Tally tally = new Tally( stats[col].getClock(), total );

				tallies[ col ] = tally;
				grandTotal += total;
				col++ ;
			}
			if ( bypass ) break;
		}
		ValueComparator mySorter = new ValueComparator();

		mySorter.sort(tallies,count);

		setTallies(tallies, count);
		setTotal(grandTotal);
	}

	@Override
	public void update(DisplayOptions displayOptions) {
		
	}

	@Override
	public void release() {
		setTallies( null, 0 );
	}

	}
