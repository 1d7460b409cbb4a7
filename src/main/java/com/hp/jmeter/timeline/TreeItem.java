package com.hp.jmeter.timeline;

import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.hp.jmeter.pagecache.Lease;
import com.hp.jmeter.pagecache.Node;

/**
 * A method of a call tree with the value of its call from its parent; its
 * callees are read when it is first opened.
 */
final class TreeItem extends DefaultMutableTreeNode {
    private final Node node;
    private final long value;
    private boolean loaded;

    TreeItem(Node node, long value) {
        this.node = node;
        this.value = value;
    }

    @Override
    public boolean isLeaf() {
        return node != null && node.getChildren().length == 0;
    }

    /** Reads the callees, the largest first. */
    void expand() {
        if (loaded || node == null)
            return;
        loaded = true;
        Lease[] calls = node.getChildren().clone();
        java.util.Arrays.sort(calls, (a, b) -> Long.compare(b.getStamp(), a.getStamp()));
        for (Lease call : calls)
            add(new TreeItem(call.getOwner(), call.getStamp()));
    }

    void collapse() {
    }

    /** A double click opens or closes the item. */
    static void handleClick(TreeItem item, MouseEvent event) {
        if (event.getClickCount() < 2)
            return;
        JTree tree = (JTree) event.getSource();
        TreePath path = new TreePath(item.getPath());
        if (tree.isExpanded(path))
            tree.collapsePath(path);
        else
            tree.expandPath(path);
    }

    @Override
    public String toString() {
        return node == null ? String.valueOf(getUserObject()) : node.getSource().getFullName() + "  " + value;
    }
}
