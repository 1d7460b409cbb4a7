package com.hp.cache;

import com.hp.collections.Task;

/**
 * Rows 11-13 of the node status: the JIT compiler (the Compilation MBean).
 */
class FifthTableMouseListener implements Task {
    private static final String[] NAMES = { "Name", "TotalCompilationTime", "CompilationTimeMonitoringSupported" };
    final TablePanel owner;

    FifthTableMouseListener(TablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        PropertyTable.copy(TablePanel.getFifthSource(owner), NAMES, (text, i) -> TablePanel.getTableModel(owner).setRowValue(11 + i, text));
    }
}
