package com.hp.ui.tree;

import com.hp.ui.table.LabelCellRenderer;

import javax.swing.table.TableCellRenderer;

/**
 * A node of the tree of an item as a table row shows it; it stays valid while
 * the node has a value.
 */
public class TreeNodeView {
    private final TreeNode node;

    public TreeNodeView(TreeNode node) {
        this.node = node;
    }

    public boolean isValid() {
        return node.hasValue();
    }

    public TableCellRenderer getRenderer() {
        return new LabelCellRenderer(this);
    }

    @Override
    public String toString() {
        return node.hasValue() ? node + " = " + node.getValue() : node.toString();
    }
}
