package com.hp.selection;

import javax.swing.table.DefaultTableModel;

/** Holds the columns of a table model and puts them back on it when asked ({@link RefreshTask}). */
class ColumnHost {
    private final DefaultTableModel table = new DefaultTableModel();
    private String[] columns = new String[0];

    void setColumns(String[] columns) {
        this.columns = columns;
        table.setColumnIdentifiers(columns);
    }

    static DefaultTableModel getTable(ColumnHost host) {
        return host.table;
    }

    static String[] getColumns(ColumnHost host) {
        return host.columns;
    }
}
