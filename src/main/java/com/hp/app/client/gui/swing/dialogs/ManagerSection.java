package com.hp.app.client.gui.swing.dialogs;

/**
 * The sections of the manager's entries: what each row handed to the agent belongs to.
 */
public enum ManagerSection {
    ENTRIES, RULES, ALERTS
}
