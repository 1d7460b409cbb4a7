package com.hp.cache;

import com.hp.collections.Task;

/**
 * Rows 9-12 of the state panel: the progress of class loading (the ClassLoading MBean).
 */
class BottomTabListener implements Task {
    private static final String[] NAMES = { "LoadedClassCount", "TotalLoadedClassCount", "UnloadedClassCount", "Verbose" };
    final StatusPanel owner;

    BottomTabListener(StatusPanel owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        PropertyTable.copy(StatusPanel.getProgressSource(owner), NAMES, (text, i) -> StatusPanel.getTableModel(owner).setRowValue(9 + i, text));
    }
}
