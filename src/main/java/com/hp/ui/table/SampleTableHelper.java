package com.hp.ui.table;

import com.hp.ui.tree.PropertyItem;
import com.hp.ui.tree.TreeNode;
import com.hp.ui.tree.TreeNodeView;

import java.util.List;

import javax.swing.JTable;

/**
 * Fills a table with the nodes of an item's tree, one a row: the node, its
 * value, and whether it has one.
 */
public class SampleTableHelper extends TableHelper {
    public SampleTableHelper(JTable table) {
        super(table);
    }

    @Override
    public void update(PropertyItem item) {
        List nodes = list(item.nodeIterator());
        Object[][] rows = new Object[nodes.size()][];
        for (int i = 0; i < rows.length; i++) {
            TreeNode node = (TreeNode) nodes.get(i);
            rows[i] = new Object[] { new TreeNodeView(node), String.valueOf(node.getValue()),
                    Boolean.valueOf(node.hasValue()) };
        }
        table.setModel(new DataTableModel(new String[] { "", "", "" }, rows));
    }
}
