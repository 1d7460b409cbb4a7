package com.hp.tool.core.app.editor.view.binding;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.hp.ui.tree.Assertion;

/**
 * Shows a list of assertions in a table, one a row: its name, what it tests
 * (category and test), the value it tests and the assertion itself, drawn
 * green where it held and red where not.
 */
public class ItemTableBinder {
    /** An assertion that tells the cells of its row itself. */
    public interface Row {
        Object[] getCells();
    }

    private final List rows = new ArrayList();
    private final AbstractTableModel model = new AbstractTableModel() {
        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return 5;
        }

        @Override
        public String getColumnName(int column) {
            return "";
        }

        @Override
        public Object getValueAt(int row, int column) {
            return ((Object[]) rows.get(row))[column];
        }
    };

    public ItemTableBinder(JTable table) {
        table.setModel(model);
        table.getColumnModel().getColumn(4).setCellRenderer((t, value, selected, focus, row, column) ->
                ((Assertion) value).getRenderer().getTableCellRendererComponent(t, value, selected, focus, row, column));
    }

    public void setItems(List items) {
        rows.clear();
        for (Object item : items) {
            rows.add(item instanceof Row ? ((Row) item).getCells() : new Object[] { item.toString(), "", "", null, item });
        }
        model.fireTableDataChanged();
    }
}
