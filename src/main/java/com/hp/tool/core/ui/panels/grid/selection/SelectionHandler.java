package com.hp.tool.core.ui.panels.grid.selection;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Lets a right click select the cell under the pointer first, so that the
 * popup actions of a table work on what was clicked.
 */
public class SelectionHandler extends MouseAdapter {
    private final JTable table;

    public SelectionHandler(JTable table) {
        this.table = table;
        table.addMouseListener(this);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (!e.isPopupTrigger() && !SwingUtilities.isRightMouseButton(e))
            return;
        int row = table.rowAtPoint(e.getPoint());
        int column = table.columnAtPoint(e.getPoint());
        if (row >= 0 && column >= 0 && !table.isCellSelected(row, column))
            table.changeSelection(row, column, false, false);
    }
}
