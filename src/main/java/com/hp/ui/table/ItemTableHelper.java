package com.hp.ui.table;

import com.hp.tool.core.model.property.PropertyEntry;
import com.hp.ui.tree.PropertyItem;

import java.util.List;

import javax.swing.JTable;

/**
 * Fills a table with the properties of an item, one a row: the property and
 * its value, which the user edits where the property allows it. A value the
 * property rejected shows as its warning ({@link StatusCellRenderer}).
 */
public class ItemTableHelper extends TableHelper {
    public ItemTableHelper(JTable table) {
        super(table);
    }

    @Override
    public void update(PropertyItem item) {
        List entries = list(item.getEntries());
        Object[][] rows = new Object[entries.size()][];
        for (int i = 0; i < rows.length; i++) {
            PropertyEntry entry = (PropertyEntry) entries.get(i);
            rows[i] = new Object[] { entry, entry.getValue() };
        }
        table.setModel(new EditableTableModel(new String[] { "", "" }, rows));
    }
}
