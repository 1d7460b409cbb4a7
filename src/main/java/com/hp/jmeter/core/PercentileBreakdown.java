/*
 * Turns the per-thread statistics of a source into fractional shares, each tied to a coloured,
 * labelled legend slot, and supplies the reader that parses input for this parser. The constructor
 * fills the legend from environment colours looked up under a message-derived prefix. layoutFor
 * refreshes the positional colours, sums the tracker counts, reconciles the resulting buckets
 * against a total and the source capacity, and writes fractions into a ValueBuffer whose slots
 * match the legend's. It also stores a weighted total, a statement count and, when usable, a CPU
 * count back on the source. Package-level static accessors read and write the labels, flags and
 * start and end times held on an instance.
 */
package com.hp.jmeter.core;

import com.hp.common.base.session.Session;
import com.hp.collections.Environment;
import com.hp.collections.Messages;
import com.hp.common.base.util.TextReader;
import com.hp.jmeter.view.Listener;
import com.hp.jmeter.timeline.ColorTable;
import com.hp.jmeter.timeline.ValueBuffer;
import java.awt.Color;
import java.io.BufferedReader;

public final class PercentileBreakdown extends RecordParser {
	private long startTime;
	private long endTime;
	private String primaryLabel;
	private String secondaryLabel;
	private String tertiaryLabel;
	private String unitLabel;
	private boolean ready2;
	private boolean finished;
	/**
	 * Shared by initColors, initColorIndices and every ValueBuffer built in layoutFor; as a field
	 * initializer it already exists when the constructor body calls initColors.
	 */
	private ColorTable legend = new ColorTable (10, 15);

	private static final String keyPrefix;
	/**
	 * Position 0 gives the title and subtitle, position 1 the status, positions 2 to 11 the colour
	 * entry names, and position 12 is appended to keyPrefix without a message lookup.
	 */
	private static String[] keys = new String[] {
		decodeKey (toKeyChars ("")),
		decodeKey (toKeyChars ("")),
		decodeKey (toKeyChars ("")),
		decodeKey (toKeyChars ("")),
		decodeKey (toKeyChars ("")),
		decodeKey (toKeyChars ("")),
		decodeKey (toKeyChars ("")),
		decodeKey (toKeyChars ("")),
		decodeKey (toKeyChars ("")),
		decodeKey (toKeyChars ("")),
		decodeKey (toKeyChars ("")),
		decodeKey (toKeyChars ("")),
		decodeKey (toKeyChars (""))
	};

	static {
		// Prepended to each looked-up entry name to form the environment key under which a slot's
		// colour can be overridden.
		keyPrefix = Messages.lookup(decodeKey (toKeyChars ("")));
	}

	protected PercentileBreakdown (
		final String version, final String runInfo, final Session session
	) {
		super (version, runInfo, session);
		label = Messages.lookup(keys[0]);
		subtitle = Messages.lookup(keys[0]);
		locked = true;
		finalized = true;
		// The fields set here are inherited from RecordParser, so their effect depends on how that
		// class reads them.
		index = 2;
		status = keys[1];
		note = null;
		ready2 = false;
		finished = false;
		// Both times stay at -1 until setStartTime or setEndTime assigns them.
		startTime = -1;
		endTime = -1;
		// Defines the legend once per instance, before any layoutFor call fills a buffer from it.
		initColors();
	}

	@Override
	protected LineReader createReader (
		final BufferedReader reader, final Listener listener
	) {
		// Each reader gets this instance, so it can use the package-level static accessors below
		// on it.
		return new BreakdownReader (this, new TextReader (reader), listener);
	}

	private void initColors () {
		// Each call binds a slot number to a colour (the environment value under keyPrefix plus
		// the entry name, or the fixed fallback) and to the entry name as label; these slot
		// numbers are the ones layoutFor fills with put.
		legend.define(8, Environment.getColor(
			keyPrefix + Messages.lookup (keys[11]), new Color (0xff3333)
		).getRGB(), Messages.lookup (keys[11]));

		legend.define(1, Environment.getColor(
			keyPrefix + Messages.lookup (keys[4]), new Color (0xffaa33)
		).getRGB(), Messages.lookup (keys[4]));

		legend.define(10, Environment.getColor(
			keyPrefix + Messages.lookup (keys[9]), new Color (0xccbb77)
		).getRGB(), Messages.lookup (keys[9]));

		legend.define(2, Environment.getColor(
			keyPrefix + Messages.lookup (keys[6]), new Color (0xffff33)
		).getRGB(), Messages.lookup (keys[6]));

		legend.define(3, Environment.getColor(
			keyPrefix + Messages.lookup (keys[8]), new Color (0x8888ff)
		).getRGB(), Messages.lookup (keys[8]));

		legend.define(4, Environment.getColor(
			keyPrefix + Messages.lookup (keys[2]), new Color (0x88ff88)
		).getRGB(), Messages.lookup (keys[2]));

		legend.define(5, Environment.getColor(
			keyPrefix + Messages.lookup (keys[3]), new Color (0x33ffff)
		).getRGB(), Messages.lookup (keys[3]));

		legend.define(9, Environment.getColor(
			keyPrefix + Messages.lookup (keys[10]), new Color (0x777777)
		).getRGB(), Messages.lookup (keys[10]));

		legend.define(6, Environment.getColor(
			keyPrefix + Messages.lookup (keys[5]), new Color (0xcccccc)
		).getRGB(), Messages.lookup (keys[5]));

		legend.define(7, Environment.getColor(
			keyPrefix + Messages.lookup (keys[7]), new Color (0xffffff)
		).getRGB(), Messages.lookup (keys[7]));
	}

	/**
	 * Sets positions 0 to 9 in the same order in which initColors defines its slots, using the
	 * same environment keys and fallback colours, so position 0 carries slot 8's colour and
	 * position 9 carries slot 7's.
	 */
	private void initColorIndices () {
		legend.setColor(
			0,
			new Integer (Environment.getColor(
				keyPrefix + Messages.lookup (keys[11]), new Color (0xff3333)
			).getRGB())
		);

		// Here keys[12] is appended to the prefix as it stands rather than looked up, so this
		// position can read a different environment key than slot 1 in initColors while sharing
		// its fallback.
		legend.setColor(
			1,
			new Integer (Environment.getColor(
				keyPrefix + keys[12], new Color (0xffaa33)
			).getRGB())
		);

		legend.setColor(
			2,
			new Integer (Environment.getColor(
				keyPrefix + Messages.lookup (keys[9]), new Color (0xccbb77)
			).getRGB())
		);

		legend.setColor(
			3,
			new Integer (Environment.getColor(
				keyPrefix + Messages.lookup (keys[6]), new Color (0xffff33)
			).getRGB())
		);

		legend.setColor(
			4,
			new Integer (Environment.getColor(
				keyPrefix + Messages.lookup (keys[8]), new Color (0x8888ff)
			).getRGB())
		);

		legend.setColor(
			5,
			new Integer (Environment.getColor(
				keyPrefix + Messages.lookup (keys[2]), new Color (0x88ff88)
			).getRGB())
		);

		legend.setColor(
			6,
			new Integer (Environment.getColor(
				keyPrefix + Messages.lookup (keys[3]), new Color (0x33ffff)
			).getRGB())
		);

		legend.setColor(
			7,
			new Integer (Environment.getColor(
				keyPrefix + Messages.lookup (keys[10]), new Color (0x777777)
			).getRGB())
		);

		legend.setColor(
			8,
			new Integer (Environment.getColor(
				keyPrefix + Messages.lookup (keys[5]), new Color (0xcccccc)
			).getRGB())
		);

		legend.setColor(
			9,
			new Integer (Environment.getColor(
				keyPrefix + Messages.lookup (keys[7]), new Color (0xffffff)
			).getRGB())
		);
	}

	@Override
	public final ValueBuffer layoutFor (final Source source) {
		final Section section = source.getSection();
		final long capacity = source.getCapacity();
		ValueBuffer style = null;
		// Runs on every call, so an environment colour changed between calls is picked up by the
		// next layout.
		initColorIndices();

		// Without a section, or when hasFlag(4608) is false, a default style is returned and the
		// source's totals are left untouched.
		if (section == null || !section.hasFlag(4608)) {
			return createStyle (legend);
		}

		final boolean mergeResources = source.hasCpuCount()
			&& section.hasFlag(16384);

		// Startup counts are subtracted per tracker only when resources are merged or the section
		// itself tracks startup.
		final boolean includeStartup = mergeResources
			|| section.tracksStartup();

		final StatsTracker[] statsTrackers = section.getTrackers();
		long resources = 0;
		long statementCount = 0;
		long cpuPercentile = 0;
		long cpuCount = 0;
		long clientCount = 0;
		long transactionResources = 0;
		long clientPercentile = 0;
		long sqlPercentile = 0;
		long startupActivity = 0;

		for (int offset = 0, n = statsTrackers.length; offset < n;
			 ++offset) {
			final ThreadClock clock =
				statsTrackers[offset].getThread().getClock();
			final long runtimeCount =	statsTrackers[offset].getRuntimeCount();

			final long transactionCount =
				statsTrackers[offset].getTransactionCount();

			long startupCount = 0;

			if (includeStartup) {
				startupCount =	statsTrackers[offset].getStartupCount();
			}

			// Whatever runtime is not transaction or startup time is split by the clock's
			// fractions; a negative remainder is clamped to 0 on the next line.
			final long harmonicCount = (runtimeCount - transactionCount -
				startupCount);

			long offsetValue = harmonicCount < 0 ? 0 : harmonicCount;
			// Rounds to nearest, e.g. a start fraction of 0.25 over a remainder of 202 gives 50.5
			// + .5 = 51.
			long startValue =
				(long)(clock.getStartFraction() * offsetValue + .5f);

			long clientValue =
				(long)(clock.getClientFraction() * offsetValue + .5f);

			long tailValue = (long)(clock.getTailFraction() * offsetValue +
				.5f);

			long readValue = (long)(clock.getReadFraction() * offsetValue +
				.5f);

			resources += runtimeCount;
			statementCount += transactionCount;
			cpuCount += startupCount;
			clientCount += clientValue;
			clientPercentile += tailValue;
			sqlPercentile += readValue;
			cpuPercentile += startValue;
		}

		// Source-level values replace the summed per-thread CPU count and, where present, reduce
		// the client and statement sums.
		if (source.hasCpuCount()) {
			cpuCount = source.getCpuCount();

			if (!mergeResources) {
				clientCount -= source.getClientOverlap();
			}
		}

		if (source.hasTransactions()) {
			transactionResources = source.getTransactionResources();
			statementCount -= source.getTransactionStatements();
		}

		if (source.hasStartupActivity()) {
			startupActivity = source.getStartupActivity();
			statementCount -= startupActivity;

			// Startup activity larger than the statements is trimmed to them, e.g. statements 40
			// and activity 50 give -10, so activity becomes 40 and statements 0.
			if (statementCount < 0) {
				startupActivity += statementCount;
				statementCount = 0;
			}
		}

		// The total is the larger of the summed runtime and CPU plus client time.
		long total = resources < cpuCount + clientCount
			? cpuCount + clientCount : resources;

		boolean usable = true;

		// Any negative bucket or a non-positive total marks the layout unusable without trying to
		// reconcile it.
		if (total > 0 && statementCount >= 0 && startupActivity >= 0
			&& sqlPercentile >= 0 && clientCount >= 0 && clientPercentile >= 0
			&& transactionResources >= 0 && cpuPercentile >= 0
			&& cpuCount >= 0) {
			// Example: buckets summing to 1010 against a total of 980 leave a surplus of 30.
			long surplus = statementCount + startupActivity + sqlPercentile +
									 clientCount + clientPercentile + cpuPercentile + cpuCount +
									 transactionResources - total;

			// Time counted beyond the total is taken back step by step
			if (surplus > 0 && capacity > total) {
				// With capacity 1000 and total 980, a surplus of 30 raises total to 1000 and
				// leaves 10; a surplus of 15 would be absorbed fully.
				if (surplus <= capacity - total) {
					total += surplus;
					surplus = 0;
				} else {
					surplus -= capacity - total;
					total = capacity;
				}
			}

			// Next the surplus is taken from the SQL share, e.g. 10 against an SQL share of 4 sets
			// it to 0 and leaves 6.
			if (surplus > 0 && sqlPercentile > 0) {
				if (surplus <= sqlPercentile) {
					sqlPercentile -= surplus;
					surplus = 0;
				} else {
					surplus -= sqlPercentile;
					sqlPercentile = 0;
				}
			}

			// A CPU count the source supplied itself is never reduced here; only the summed
			// per-thread one is.
			if (surplus > 0 && !source.hasCpuCount() && cpuCount > 0) {
				if (surplus <= cpuCount) {
					cpuCount -= surplus;
					surplus = 0;
				} else {
					surplus -= cpuCount;
					cpuCount = 0;
				}
			}

			// Each of these steps removes at most the smaller of the surplus, the transaction
			// resources and the bucket being trimmed.
			if (surplus > 0 && transactionResources > 0 && cpuPercentile > 0) {
				long share = surplus;

				if (transactionResources < share) {
					share = transactionResources;
				}

				if (cpuPercentile < share) {
					share = cpuPercentile;
				}

				cpuPercentile -= share;
				surplus -= share;
			}

			// Client time is only trimmed when it is more than a fifth of the total; the client
			// percentile below uses the same test.
			if (surplus > 0 && transactionResources > 0
				&& 5 * clientCount > total) {
				long share = surplus;

				if (transactionResources < share) {
					share = transactionResources;
				}

				if (clientCount < share) {
					share = clientCount;
				}

				clientCount -= share;
				surplus -= share;
			}

			if (surplus > 0 && transactionResources > 0
				&& 5 * clientPercentile > total) {
				long share = surplus;

				if (transactionResources < share) {
					share = transactionResources;
				}

				if (clientPercentile < share) {
					share = clientPercentile;
				}

				clientPercentile -= share;
				surplus -= share;
			}

			// When CPU time is more than a tenth of the total, the overlap is taken from the
			// statement count, capped by both it and the CPU count.
			if (surplus > 0 && cpuCount * 10 > total) {
				long share = surplus;

				if (statementCount < share) {
					share = statementCount;
				}

				if (cpuCount < share) {
					share = cpuCount;
				}

				statementCount -= share;
				surplus -= share;
			}

			// A leftover below 1% of the total is folded into the total, e.g. 5 against 980;
			// anything larger makes the layout unusable.
			if (surplus > 0 && 100 * surplus < total) {
				total += surplus;
				surplus = 0;
			}

			if (surplus > 0) {
				usable = false;
			}
		} else {
			usable = false;
		}

		// Very small totals are rejected: below 3 always, and at 3 or 4 when statements and client
		// time together are under 2.
		if (total < 5) {
			if (total < 3) {
				usable = false;
			} else if (statementCount + clientPercentile +
						   clientCount < 2) {
				usable = false;
			}
		}

		if (usable) {
			style = new ValueBuffer (legend);
			// Unused capacity becomes its own share, e.g. capacity 1000 and total 800 give 200,
			// and fractions are taken over 1000 so slot 6 gets 0.2.
			long listLength = capacity > total ? capacity - total : 0;
			long scale = capacity > total ? capacity : total;

			style.put(8, (float)cpuCount / scale);

			style.put(1, (float)statementCount / scale);

			// Slot 10 is filled, and later subtracted, only when isCalibrated is true, so the same
			// call is needed at both places.
			if (isCalibrated()) {
				style.put(10, (float)startupActivity / scale);
			}

			style.put(2, (float)sqlPercentile / scale);

			style.put(3, (float)clientPercentile / scale);

			style.put(4, (float)clientCount / scale);

			style.put(5, (float)cpuPercentile / scale);

			style.put(6, (float)listLength / scale);

			// Rounding can push the sum of shares past 1, which is why the remainder is clamped to
			// 0 below.
			float percentile = 1f - style.get(8) -
								   style.get(1) -
								   (isCalibrated() ? style.get(10) : 0) -
								   style.get(2) -
								   style.get(3) -
								   style.get(4) -
								   style.get(5) -
								   style.get(6);

			if (percentile < 0) {
				percentile = 0f;
			}

			// The transaction share is cut from the remainder and capped by it, so slots 9 and 7
			// together never exceed what is left.
			if (source.hasTransactions()) {
				float reference = ((float)transactionResources / scale);

				if (reference > percentile) {
					reference = percentile;
				}

				percentile -= reference;

				style.put(9, reference);
			}

			style.put(7, percentile);

			float coeff = 0f;

			// Slot 0 is skipped; the weighted fractions of slots 1 to 14 are scaled back to an
			// amount by the capacity.
			for (int index = 1; index < 15; ++index) {
				coeff += coefficients[index] * style.get(index);
			}

			source.setWeightedTotal(coeff * capacity);

			source.setStatementCount((float)statementCount);

			source.setCpuCount(cpuCount);
		} else {
			// Without a usable layout the weighted total falls back to raw statement and CPU
			// counts weighted by the coefficients of slots 1 and 8.
			source.setWeightedTotal(coefficients[1] * statementCount +
				coefficients[8] * cpuCount);

			source.setStatementCount((float)statementCount);
		}

		// Style is null only on the unusable path, which still gets a default buffer over the
		// legend.
		if (style == null) {
			style = createStyle (legend);
		}

		return style;
	}

	/**
	 * These static accessors read and write the instance fields directly, giving other classes in
	 * the package access to the private state.
	 */
	static long startTimeOf (final PercentileBreakdown breakdown) {
		return breakdown.startTime;
	}

	static long endTimeOf (final PercentileBreakdown breakdown) {
		return breakdown.endTime;
	}

	static boolean setReady2 (
		final PercentileBreakdown breakdown, final boolean ready2
	) {
		// Each setter returns the value it assigned, so a call can be used inside an expression.
		breakdown.ready2 = ready2;
		return ready2;
	}

	static String setPrimaryLabel (
		final PercentileBreakdown breakdown, final String primaryLabel
	) {
		breakdown.primaryLabel = primaryLabel;
		return primaryLabel;
	}

	static String setTertiaryLabel (
		final PercentileBreakdown breakdown, final String tertiaryLabel
	) {
		breakdown.tertiaryLabel = tertiaryLabel;
		return tertiaryLabel;
	}

	static String setSecondaryLabel (
		final PercentileBreakdown breakdown, final String secondaryLabel
	) {
		breakdown.secondaryLabel = secondaryLabel;
		return secondaryLabel;
	}

	static String setUnitLabel (
		final PercentileBreakdown breakdown, final String unitLabel
	) {
		breakdown.unitLabel = unitLabel;
		return unitLabel;
	}

	static boolean setFinished (
		final PercentileBreakdown breakdown, final boolean finished
	) {
		breakdown.finished = finished;
		return finished;
	}

	static long setStartTime (
		final PercentileBreakdown breakdown, final long startTime
	) {
		breakdown.startTime = startTime;
		return startTime;
	}

	static long setEndTime (
		final PercentileBreakdown breakdown, final long endTime
	) {
		breakdown.endTime = endTime;
		return endTime;
	}

	static String primaryLabelOf (final PercentileBreakdown breakdown) {
		return breakdown.primaryLabel;
	}

	static String tertiaryLabelOf (final PercentileBreakdown breakdown) {
		return breakdown.tertiaryLabel;
	}

	static String secondaryLabelOf (final PercentileBreakdown breakdown) {
		return breakdown.secondaryLabel;
	}

	static boolean isFinished (final PercentileBreakdown breakdown) {
		return breakdown.finished;
	}

	static boolean isReady2 (final PercentileBreakdown breakdown) {
		return breakdown.ready2;
	}

	// First stage of restoring a masked string constant
	private static char[] toKeyChars (final String text) {
		// An empty input yields an empty array, which decodeKey turns into an empty string.
		if (text.length() == 0) return new char[0];
		final char[] chars = text.toCharArray();
		int length;

		// The loop body runs once: two or more characters return unchanged, and a single character
		// falls through to the XOR below.
		do {
			length = chars.length;

			if (length >= 2) {
				return chars;
			}
		} while (length == 0);

		// Only a one-character input reaches this point, and only its first character is changed.
		chars[0] ^= 0x69;
		return chars;
	}

	// Second stage: cyclic XOR over every character
	private static String decodeKey (final char[] chars) {
		if (chars.length == 0) return "";
		int index = 0;

		do {
			final int mask;

			// The mask cycles with period 5, e.g. index 7 gives 7 % 5 = 2 and mask 51.
			switch (index % 5) {
				case 0:
					mask = 99;
					break;
				case 1:
					mask = 3;
					break;
				case 2:
					mask = 51;
					break;
				case 3:
					mask = 5;
					break;
				default:
					mask = 105;
					break;
			}

			chars[index] ^= mask;
			index++;
		} while (index < chars.length);

		// Interning makes equal decoded keys share one String instance.
		return new String (chars).intern();
	}
}
