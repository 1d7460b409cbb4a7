package com.hp.jmeter.timeline;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import com.hp.jmeter.pagecache.Node;

/**
 * A call tree: under its root, the methods that start its critical paths;
 * a double click opens a method on its callees. The gap is how far a level
 * is indented.
 */
final class TreeOwner {
    private final JTree tree;
    private final CustomTreeUI ui;

    TreeOwner(String title, Node[] starts) {
        TreeItem root = new TreeItem(null, 0);
        root.setUserObject(title);
        for (Node start : starts)
            root.add(new TreeItem(start, start.getOffset()));
        tree = new JTree(new DefaultTreeModel(root));
        ui = new CustomTreeUI(this, null);
        tree.setUI(ui);
        tree.addMouseListener(new TreeMouseListener(this, null));
        tree.addTreeWillExpandListener(new TreeExpandHandler(this, null));
    }

    static void setGap(TreeOwner owner, int gap) {
        owner.ui.setRightChildIndent(gap);
        owner.tree.revalidate();
        owner.tree.repaint();
    }

    static JTree getTree(TreeOwner owner) {
        return owner.tree;
    }
}
