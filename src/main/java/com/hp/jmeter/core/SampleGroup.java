package com.hp.jmeter.core;

import java.util.Vector;

/**
 * The methods of one class in a measure, each a {@link StatsAccumulator}.
 */
public final class SampleGroup extends Vector {
}
