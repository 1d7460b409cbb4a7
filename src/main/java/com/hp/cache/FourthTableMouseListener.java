package com.hp.cache;

import com.hp.collections.Task;

/**
 * Rows 5-7 of the node status: the classes (the ClassLoading MBean).
 */
class FourthTableMouseListener implements Task {
    private static final String[] NAMES = { "LoadedClassCount", "TotalLoadedClassCount", "UnloadedClassCount" };
    final TablePanel owner;

    FourthTableMouseListener(TablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        PropertyTable.copy(TablePanel.getSecondSource(owner), NAMES, (text, i) -> TablePanel.getTableModel(owner).setRowValue(5 + i, text));
    }
}
