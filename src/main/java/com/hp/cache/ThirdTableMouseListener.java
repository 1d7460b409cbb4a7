package com.hp.cache;

import com.hp.collections.Task;

/**
 * Rows 8-10 of the node status: the memory (the Memory MBean).
 */
class ThirdTableMouseListener implements Task {
    private static final String[] NAMES = { "HeapMemoryUsage", "NonHeapMemoryUsage", "ObjectPendingFinalizationCount" };
    final TablePanel owner;

    ThirdTableMouseListener(TablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        PropertyTable.copy(TablePanel.getFourthSource(owner), NAMES, (text, i) -> TablePanel.getTableModel(owner).setRowValue(8 + i, text));
    }
}
