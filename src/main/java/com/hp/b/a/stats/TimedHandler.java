/*
 * Handles any event by calling updateNow on its Monitor and refreshing that monitor's view. It
 * returns true for every event.
 */
package com.hp.b.a.stats;

import com.hp.tools.analyzer.event.EventHandler;

class TimedHandler extends EventHandler {
	TimedHandler(Monitor m, String name){ super(name); owner = m; }
	final Monitor owner;
	
	@Override public boolean handle(long id, String msg) {
		owner.updateNow();
		Monitor.getView(owner).refresh();
		return true;
	}
}
