package com.hp.ui.table;

import javax.swing.JTable;

/**
 * A read-only table of values, one a row.
 */
public class TableOwner extends JTable {
    public TableOwner(String[] columnNames, Object[] values) {
        setModel(new SimpleTableModel(this, columnNames, values));
    }
}
