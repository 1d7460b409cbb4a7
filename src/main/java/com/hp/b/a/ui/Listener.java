/*
 * Declares two callbacks: an event carrying its Settings source, a name and a fromUser flag, and a
 * change notice with no arguments.
 */
package com.hp.b.a.ui;

public interface Listener {
	void onEvent(Settings source, String event, boolean fromUser);
	void onChange();
}
