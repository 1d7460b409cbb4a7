package com.hp.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * A double click on a cell of a table pane shows the cell's text and tool tip
 * in full, where the pane gives them ({@link TableScrollPane#getCellText}).
 */
class FirstTableMouseListener extends MouseAdapter {
    private final TableScrollPane pane;

    FirstTableMouseListener(TableScrollPane pane) {
        this.pane = pane;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        JTable table = TableScrollPane.getTable(pane);
        int row = table.rowAtPoint(evt.getPoint());
        int column = table.columnAtPoint(evt.getPoint());
        if (evt.getClickCount() != 2 || row < 0 || column < 0) {
            return;
        }
        String text = pane.getCellText(row, column);
        if (text != null) {
            String tip = pane.getCellTooltip(row, column);
            JOptionPane.showMessageDialog(pane.getCornerComponent(), tip == null ? text : text + ": " + tip,
                    pane.getHeaderTitle(), JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
