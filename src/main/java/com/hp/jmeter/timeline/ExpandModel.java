package com.hp.jmeter.timeline;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import com.hp.jmeter.pagecache.PageIndex;

/**
 * The tree of a heap dump's object graph: under its root, the given objects;
 * each opens on the objects it refers to.
 */
final class ExpandModel extends DefaultTreeModel {
    ExpandModel(String title, PageIndex[] tops) {
        super(null);
        ModelNode root = new ModelNode(this, title, null);
        for (PageIndex top : tops)
            root.add(new ModelNode(this, null, top));
        setRoot(root);
    }

    JTree createTree() {
        JTree tree = new JTree(this);
        tree.addTreeWillExpandListener(new ModelExpandListener(this, null));
        return tree;
    }
}
