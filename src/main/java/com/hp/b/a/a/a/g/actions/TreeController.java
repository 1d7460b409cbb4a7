package com.hp.b.a.a.a.g.actions;

import com.hp.jmeter.core.ArrayNode;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.table.AbstractTableModel;

/**
 * A table of heap-dump objects, one a row (key, value), with the row selected
 * and the button that names the selection; {@link RefreshAction} and
 * {@link SelectionAction} work on the selected row.
 */
class TreeController extends AbstractTableModel {
    private final List<ArrayNode> rows;
    private final AbstractButton label;
    private final String key;
    private int index = -1;

    TreeController(List<ArrayNode> rows, AbstractButton label, String key) {
        this.rows = rows;
        this.label = label;
        this.key = key;
    }

    void select(int row) {
        index = row;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(int row, int column) {
        ArrayNode node = rows.get(row).getContent();
        return column == 0 ? node.getKey() : node.getValue(false);
    }

    /** Shows the rows anew. */
    void refresh() {
        fireTableDataChanged();
    }

    static int indexOf(TreeController controller) {
        return controller.index;
    }

    static List<ArrayNode> rows(TreeController controller) {
        return controller.rows;
    }

    /** The row (axis 0) or column (axis 1) of the cell that shows the object at the position; -1 where not shown. */
    static int coordinate(TreeController controller, int position, int axis) {
        for (int row = 0; row < controller.rows.size(); row++) {
            if (controller.rows.get(row).getPosition() == position) {
                return axis == 0 ? row : 0;
            }
        }
        return -1;
    }

    static String keyOf(TreeController controller) {
        return controller.key;
    }

    static AbstractButton panel(TreeController controller) {
        return controller.label;
    }
}
