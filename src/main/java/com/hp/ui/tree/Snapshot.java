package com.hp.ui.tree;

import com.hp.common.base.session.Session;

/**
 * A Snapshot pairs a name with the time it was taken.
 */
class Snapshot {

    final Session session;

    /** Displayable name of the snapshot */
    String name;

    /** Moment of snapshot occurrence */
    long time;

    /**
     * Constructs a Snapshot with a name/time pair.
     *
     * @param session the owning session
     * @param name a displayable name for the snapshot
     * @param time the identifying time of the snapshot
     */
    Snapshot(Session session, String name, long time) {
	this.session = session;
	this.name = name;
	this.time = time;
    }

    /**
     * @return The snapshot name.
     */
    public String getName() {
	return name;
    }

    /**
     * @return The identifying time (moment) of the snapshot.
     */
    public long getTime() {
	return time;
    }

}
