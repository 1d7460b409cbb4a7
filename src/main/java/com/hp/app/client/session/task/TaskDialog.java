package com.hp.app.client.session.task;

import com.hp.monitor.task.Callback;
import com.hp.monitor.task.ConfigLoader;

/**
 * The dialog that connects to a monitoring agent and lets the user pick one of its views.
 */
public interface TaskDialog extends Callback {
    /** Connects to the agent of the profile, showing the dialog meanwhile. */
    void showHostKey(ConfigLoader config);

    /** Asks OK/Cancel: 2 for OK, 0 for Cancel, 1 when closed. */
    int showConfirm(String text);
}
