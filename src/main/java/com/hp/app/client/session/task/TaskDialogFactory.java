package com.hp.app.client.session.task;

/**
 * Makes the dialog that connects to a monitoring agent.
 */
public interface TaskDialogFactory {
    TaskDialog createDialog();
}
