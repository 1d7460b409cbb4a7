/*
 * Maps a set of display options to a raw, untyped List of results.
 */
package com.hp.b.a.stats;

import java.util.List;

import com.hp.sets.DisplayOptions;

public interface Filter {
	List apply(DisplayOptions options);
}
