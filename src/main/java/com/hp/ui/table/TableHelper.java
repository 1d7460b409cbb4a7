package com.hp.ui.table;

import com.hp.ui.tree.PropertyItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;

/**
 * Fills a table with what an item holds, anew at each update.
 */
public abstract class TableHelper {
    protected final JTable table;

    protected TableHelper(JTable table) {
        this.table = table;
    }

    public abstract void update(PropertyItem item);

    protected static List list(Iterator values) {
        List result = new ArrayList();
        values.forEachRemaining(result::add);
        return result;
    }
}
