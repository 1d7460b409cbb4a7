package com.hp.b.a.tasks;

import com.hp.common.base.session.Session;

/**
 * A source of data that rules are offered (a profile record, a heap dump): it belongs to
 * a session and has a kind, a name and a version.
 */
public abstract class Endpoint {
    public static boolean debugFlag;

    private final Session session;
    private final int kind;

    protected Endpoint(Session session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    public Session getSession() {
        return session;
    }

    public int getKind() {
        return kind;
    }

    public abstract int getCategory();

    public abstract String getName();

    public abstract String getVersion();

    public abstract Object getTag();

    public abstract void setTag(Object tag);

    public String getDisplayName() {
        return getName() + " " + getVersion();
    }
}
