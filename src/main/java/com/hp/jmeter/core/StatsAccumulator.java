package com.hp.jmeter.core;

import com.hp.b.a.tasks.MethodKey;

/**
 * Collects statistics for the invocations of a method
 * 
 */
public final class StatsAccumulator {
	private int count;
	private long total;
	private MethodKey source;

	public StatsAccumulator(MethodKey mk) {
		source = mk;
	}

	/**
	 * Adds the provided statistics
	 * 
	 * @param c
	 *            count
	 * @param t
	 *            total
	 */
	public void add(int c, long t) {
		count += c;
		total += t;
	}

	/**
	 * call count
	 * 
	 * @return tally of calls
	 */
	public int getCount() {
		return count;
	}

	/**
	 * total time
	 * 
	 * @return sum of time tallied
	 */
	public long getTotal() {
		return total;
	}

	/**
	 * ID of method tallied
	 * 
	 * @return source method
	 */
	public MethodKey getSource() {
		return source;
	}
}
