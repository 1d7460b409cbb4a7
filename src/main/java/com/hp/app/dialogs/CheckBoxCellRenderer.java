/*
 * Draws a table cell holding a rule as a centred, disabled check box that shows whether the rule
 * is on. One check box instance is reused for every cell, and its colours and checked state are
 * reset on each call from the table and the frame's rule set.
 */
package com.hp.app.dialogs;

import com.hp.b.a.d.rules.AbstractRule;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

final class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {

    public CheckBoxCellRenderer(final ManagerFrame frame) {
        super();
        this.frame = frame;
        setHorizontalAlignment(SwingConstants.CENTER);
        // Disabled so the box only shows state; clicks on it do not toggle it.
        setEnabled(false);
    }

    public Component getTableCellRendererComponent(final JTable table,
            final Object object, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
            // With a nonzero flag, selected rows are drawn in the table's normal colours as well.
            if (ManagerFrame.flag != 0) {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        // The cell value must be an AbstractRule; any other type fails this cast with a
        // ClassCastException.
        final AbstractRule entry = (AbstractRule) object;
        boolean val = ManagerFrame.getRuleSet(this.frame).isActive(entry);
        // With flag zero, a rule that is not active in the rule set is still shown checked if the
        // frame's added-rules collection contains it.
        if (ManagerFrame.flag == 0) {
            if (!val) {
                val = ManagerFrame.getAddedRules(this.frame).contains(entry);
            }
        }
        setSelected(val);
        return this;
    }

    final ManagerFrame frame;

}
