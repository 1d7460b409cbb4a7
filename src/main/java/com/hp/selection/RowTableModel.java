package com.hp.selection;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A table of numbered rows, each with a check box. While selection is
 * enabled, checking a row clears the others.
 */
class RowTableModel extends AbstractTableModel {
    final TableSelectDialog owner;
    private int first;
    private boolean[] checked = new boolean[0];
    private boolean selectionEnabled;
    private int selectedRow = -1;

    RowTableModel(TableSelectDialog owner) {
        this.owner = owner;
    }

    /** Numbers the rows from first to last. */
    void configure(int first, int last) {
        this.first = first;
        this.checked = new boolean[last - first + 1];
        this.selectedRow = -1;
        fireTableDataChanged();
    }

    int rowFor(int index) {
        return index - first;
    }

    @Override
    public int getRowCount() {
        return checked.length;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int column) {
        return column == 0 ? "Table" : "Select";
    }

    @Override
    public Class getColumnClass(int column) {
        return column == 0 ? Integer.class : Boolean.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return column == 0 ? (Object) Integer.valueOf(first + row) : Boolean.valueOf(checked[row]);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 1;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        checked[row] = ((Boolean) value).booleanValue();
        if (checked[row]) {
            selectedRow = row;
            if (selectionEnabled) {
                for (int r = 0; r < checked.length; r++) {
                    checked[r] = r == row;
                }
            }
        } else if (row == selectedRow) {
            selectedRow = -1;
            for (int r = 0; r < checked.length; r++) {
                if (checked[r]) {
                    selectedRow = r;
                }
            }
        }
        fireTableDataChanged();
    }

    /** Turns single selection on or off; turning it on keeps only the last checked row. */
    void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
        if (enabled && selectedRow >= 0) {
            setValueAt(Boolean.TRUE, selectedRow, 1);
        }
    }

    void clearSelection() {
        selectedRow = -1;
        checked = new boolean[checked.length];
        fireTableDataChanged();
    }

    /** The names (numbers) of the checked rows. */
    List getSelectedItems() {
        List items = new ArrayList();
        for (int r = 0; r < checked.length; r++) {
            if (checked[r]) {
                items.add(String.valueOf(first + r));
            }
        }
        return items;
    }
}
