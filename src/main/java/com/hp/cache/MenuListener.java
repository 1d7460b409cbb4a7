package com.hp.cache;

import com.hp.collections.Task;

/**
 * Rows 0-6 of the state panel: the state of the JVM (its Runtime MBean).
 */
class MenuListener implements Task {
    private static final String[] NAMES = { "StartTime", "Uptime", "Pid", "SpecName", "SpecVendor", "SpecVersion", "ManagementSpecVersion" };
    final StatusPanel owner;

    MenuListener(StatusPanel owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        PropertyTable.copy(StatusPanel.getStateSource(owner), NAMES, (text, i) -> StatusPanel.getTableModel(owner).setRowValue(i, text));
    }
}
