/*
 * Renders table cells with the default Swing renderer and restyles only column 1 according to the
 * property in column 0 of the same row. Editable properties show in blue and read-only ones in
 * black. For a plain value, it measures the text and records whether the text fits the column. For
 * a warning, it shows the message as a tooltip in red.
 */
package com.hp.ui.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.hp.tool.core.model.property.PropertyEntry;
import com.hp.tool.core.model.property.PropertyValue;
import com.hp.tool.core.model.property.ValueWarning;

public class StatusCellRenderer extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        boolean bypass = TableFlags.bypass;
        Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);
        // Other columns, and every column while TableFlags.bypass is set, keep the default look.
        if (column != 1) {
            return cell;
        }
        if (bypass) {
            return cell;
        }
        Object rowKey = table.getValueAt(row, 0);
        if (rowKey instanceof PropertyEntry) {
            PropertyEntry propertyItem = (PropertyEntry) rowKey;

            if (!propertyItem.isEditable()) {
                cell.setForeground(Color.black);
            } else {
                cell.setForeground(Color.blue);
            }
            // The default renderer returns the same label for every cell, so the tooltip is
            // cleared here; otherwise a tooltip set for an earlier warning cell would stay on this
            // one.
            if (cell instanceof JLabel) {
                if (value instanceof PropertyValue) {
                    PropertyValue designation = (PropertyValue) value;
                    JLabel label = (JLabel) cell;
                    FontMetrics metrics = label.getFontMetrics(label.getFont());
                    Insets insets = label.getInsets();
                    // Left inset plus text width plus right inset, for example 2 + 96 + 2 = 100; a
                    // column 100 wide marks the property fully visible, and one 99 wide does not.
                    int requiredWidth = insets.left + metrics.stringWidth(designation.toString())
                            + insets.right;
                    int availableWidth = table.getColumnModel().getColumn(column).getWidth();

                    if (requiredWidth <= availableWidth) {
                        propertyItem.setFullyVisible(true);
                    } else {
                        propertyItem.setFullyVisible(false);
                    }
                    label.setToolTipText(null);
                    return cell;
                }
            }
            if (cell instanceof JLabel) {
                // Red replaces the blue or black set above, so warning cells stand out whether or
                // not the property is editable.
                if (value instanceof ValueWarning) {
                    ValueWarning warning = (ValueWarning) value;
                    JLabel label = (JLabel) cell;

                    label.setToolTipText(warning.getMessage());
                    label.setForeground(Color.RED);
                }
            }
        }
        return cell;
    }

    
}
