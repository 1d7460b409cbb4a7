package com.hp.cache;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.hp.app.core.data.model.PropertyAttribute;
import com.hp.app.editor.ResultsPanel;

/**
 * The attributes of the node's MBeans, one a row: the MBean, the attribute, its type and whether it can be set.
 */
public class ListActions {
    private final DefaultTableModel model = new DefaultTableModel(new Object[] { "", "", "", "" }, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JScrollPane panel = new JScrollPane(new JTable(model));

    public ListActions(ResultsPanel owner) {
    }

    public JComponent getPanel() {
        return panel;
    }

    public void add(PropertyAttribute attribute) {
        model.addRow(new Object[] { attribute.getOwner().getKeyPropertyListString(), attribute.getName(),
                attribute.getType(), Boolean.valueOf(attribute.isWritable()) });
    }
}
