package com.hp.core.app.action;

import com.hp.net.session.Session;

/**
 * Opens and releases the sessions with monitoring agents.
 */
public final class ActionBus {
    private ActionBus() {
    }

    /**
     * Connects to the agent at "host[:port]", trying again up to retries times (a second apart)
     * while nothing answers. The session's status tells whether it worked (10) or failed (12).
     */
    public static Session connect(String url, int retries, Options options) {
        options.logMessage("Connecting to " + url);
        Session session = new Session(url);
        session.open(retries);
        return session;
    }

    /** Closes the session and its views; the reason of a failed one is shown to the command. */
    public static void release(Session session, Command command) {
        if (session == null)
            return;
        session.close();
        if (command != null && session.getError() != null)
            command.showMessage(session.getError(), 1);
    }
}
