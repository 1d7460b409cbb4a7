/*
 * Binds a Binding2 owner to a string label; both fields are public and mutable.
 */
package com.hp.b.a.stats;

import com.hp.jmeter.core.Binding2;

class Pair {
	public Binding2 owner;
	public String label;
	
	public Pair(Binding2 owner, String label) { this.owner = owner; this.label = label; }
}
