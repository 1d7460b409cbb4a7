package com.hp.common.core.ui.window.widgets;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/** Renders a table's column headers centred, with the header's font, colours and border. */
public class HeaderRenderer extends DefaultTableCellRenderer {
    public HeaderRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, false, false, row, column);
        JTableHeader header = table == null ? null : table.getTableHeader();
        if (header != null) {
            label.setFont(header.getFont());
            label.setForeground(header.getForeground());
            label.setBackground(header.getBackground());
        }
        label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return label;
    }
}
