/*
 * Declares one callback, repaintIfVisible, with no arguments and no result.
 */
package com.hp.b.a.stats;

public interface Callback { void repaintIfVisible(); }
