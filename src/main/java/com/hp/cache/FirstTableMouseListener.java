package com.hp.cache;

import com.hp.collections.Task;

/**
 * Rows 0-4 of the node status: the JVM (its Runtime MBean).
 */
class FirstTableMouseListener implements Task {
    private static final String[] NAMES = { "Name", "VmName", "VmVendor", "VmVersion", "Uptime" };
    final TablePanel owner;

    FirstTableMouseListener(TablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        PropertyTable.copy(TablePanel.getFirstSource(owner), NAMES, (text, i) -> TablePanel.getTableModel(owner).setRowValue(i, text));
    }
}
