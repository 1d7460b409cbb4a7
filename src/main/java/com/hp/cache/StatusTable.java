package com.hp.cache;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * The table of the state panel; long values wrap over several lines.
 */
class StatusTable extends JTable {
    final StatusPanel owner;

    StatusTable(StatusPanel owner) {
        this.owner = owner;
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        return column == 1 ? StatusPanel.getOptions(owner) : super.getCellRenderer(row, column);
    }
}
