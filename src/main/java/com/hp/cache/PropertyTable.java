package com.hp.cache;

import java.util.Arrays;
import java.util.Iterator;
import java.util.function.ObjIntConsumer;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.hp.tool.core.model.property.PropertyEntry;
import com.hp.ui.tree.PropertyItem;

/**
 * The table of the node status panel; long values wrap over several lines.
 */
class PropertyTable extends JTable {
    final TablePanel owner;

    PropertyTable(TablePanel owner) {
        this.owner = owner;
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        return column == 1 ? TablePanel.getProcessor(owner) : super.getCellRenderer(row, column);
    }

    /** Hands the text of each named property of the item on, with the index of its name. */
    static void copy(PropertyItem source, String[] names, ObjIntConsumer<String> rows) {
        for (Iterator entries = source.getEntries(); entries.hasNext();) {
            PropertyEntry entry = (PropertyEntry) entries.next();
            int index = Arrays.asList(names).indexOf(entry.getName());
            if (index >= 0) {
                rows.accept(String.valueOf(entry.getValue()), index);
            }
        }
    }
}
