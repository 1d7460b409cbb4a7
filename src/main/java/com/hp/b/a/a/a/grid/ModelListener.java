package com.hp.b.a.a.a.grid;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Lets a cache table be exported and cleared only while it has rows.
 */
class ModelListener implements TableModelListener {
    final CacheTablePanel owner;

    ModelListener(CacheTablePanel panel) {
        owner = panel;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        boolean rows = owner.table.getRowCount() > 0;
        CacheTablePanel.getExportAction(owner).setEnabled(rows);
        CacheTablePanel.getClearAction(owner).setEnabled(rows);
    }
}
