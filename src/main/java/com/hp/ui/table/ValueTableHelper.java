package com.hp.ui.table;

import com.hp.tool.core.model.property.PropertyEntry;
import com.hp.ui.tree.PropertyItem;

import java.util.List;

import javax.swing.JTable;

/**
 * Fills a table with the values of an item's properties, one a row, to read.
 */
public class ValueTableHelper extends TableHelper {
    public ValueTableHelper(JTable table) {
        super(table);
    }

    @Override
    public void update(PropertyItem item) {
        List entries = list(item.getEntries());
        Object[][] rows = new Object[entries.size()][];
        for (int i = 0; i < rows.length; i++) {
            PropertyEntry entry = (PropertyEntry) entries.get(i);
            rows[i] = new Object[] { entry.getName(), String.valueOf(entry.getValue()) };
        }
        table.setModel(new DataTableModel(new String[] { "", "" }, rows));
    }
}
