package com.hp.b.a.a.a.grid;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import com.hp.cli.Launcher;

/**
 * Shows the cells of a cache table: shares as percentages and times as numbers,
 * right-aligned; names as they are.
 */
class CellRenderer extends DefaultTableCellRenderer {
    final CacheTablePanel owner;

    CellRenderer(CacheTablePanel panel) {
        owner = panel;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused,
            int row, int column) {
        Object shown = value;
        if (value instanceof Double)
            shown = AbstractConfigPanel.formatPercent(((Double) value).doubleValue());
        else if (value instanceof Long)
            shown = NumberFormat.getIntegerInstance(Launcher.getLocale()).format(value);
        super.getTableCellRendererComponent(table, shown, selected, focused, row, column);
        setHorizontalAlignment(value instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEFT);
        return this;
    }
}
