package com.hp.ui.table;

import com.hp.ui.tree.PropertyItem;
import com.hp.ui.tree.TreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;

/**
 * Fills a table with the values of an item's tree, numbered, one a row: the
 * number, the node, the value as text and the value itself.
 */
public class ResultTableHelper extends TableHelper {
    public ResultTableHelper(JTable table) {
        super(table);
    }

    @Override
    public void update(PropertyItem item) {
        List rows = new ArrayList();
        for (Iterator nodes = item.nodeIterator(); nodes.hasNext();) {
            TreeNode node = (TreeNode) nodes.next();
            if (node.hasValue()) {
                rows.add(new Object[] { String.valueOf(rows.size() + 1), node.toString(),
                        node.getValue().toString(), node.getValue() });
            }
        }
        table.setModel(new DataTableModel(new String[] { "", "", "", "" }, (Object[][]) rows.toArray(new Object[0][])));
    }
}
