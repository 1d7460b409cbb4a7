/*
 * Immutable pair of a name and a timestamp. Package code reads both through static accessors that
 * take the key as an argument.
 */
package com.hp.b.a.ui.model;

final class Key {
	public Key(String name, long timestamp) { this.name = name; this.timestamp = timestamp; }
	private final String name;
	private final long timestamp;
	static String getName(Key k){ return k.name; }
	static long getTimestamp(Key k){ return k.timestamp; }
}
