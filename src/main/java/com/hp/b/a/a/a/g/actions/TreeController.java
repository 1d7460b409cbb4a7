package com.hp.b.a.a.a.g.actions;

import com.hp.jmeter.core.ArrayNode;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.table.AbstractTableModel;

/**
 * A table of heap-dump objects, one a row (the object, its own bytes), with the
 * row selected and the button that names the selection: selecting a row names
 * it there ({@link SelectionAction}); pressing the button reads the rows anew
 * ({@link RefreshAction}).
 */
public class TreeController extends AbstractTableModel {
    private final List<ArrayNode> rows;
    private final AbstractButton label;
    private int index = -1;

    public TreeController(List<ArrayNode> rows, AbstractButton label) {
        this.rows = rows;
        this.label = label;
        label.setEnabled(false);
        label.addActionListener(new RefreshAction(this));
    }

    /** Selects a row (-1: none) and names it on the button. */
    public void select(int row) {
        index = row;
        label.setEnabled(row >= 0);
        if (row >= 0)
            new SelectionAction(this, true).actionPerformed(null);
        else
            label.setText(TreeUtils.buildLabel(label.getText(), null));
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
    public String getColumnName(int column) {
        return column == 0 ? "Object" : "Bytes";
    }

    @Override
    public Object getValueAt(int row, int column) {
        ArrayNode node = rows.get(row).getContent();
        return column == 0 ? node.getValue(true) : Long.valueOf(node.getSelf());
    }

    /** Shows the rows anew, the selection kept. */
    void refresh() {
        fireTableRowsUpdated(0, rows.size() - 1);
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

    /** The selected row's object id; null where none is selected. */
    static String keyOf(TreeController controller) {
        return controller.index < 0 ? null : controller.rows.get(controller.index).getValue(false);
    }

    static AbstractButton panel(TreeController controller) {
        return controller.label;
    }
}
