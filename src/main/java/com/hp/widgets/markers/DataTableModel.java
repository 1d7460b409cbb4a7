package com.hp.widgets.markers;

import javax.swing.JTable;

/**
 * A table of the values of an item, its rows set by a table helper.
 */
public class DataTableModel extends JTable {
    public DataTableModel() {
        setFillsViewportHeight(true);
    }
}
