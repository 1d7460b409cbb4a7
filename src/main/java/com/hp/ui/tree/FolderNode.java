package com.hp.ui.tree;

/**
 * A node that holds other nodes, browsed as a tree.
 */
public class FolderNode extends NodeCell {
    public FolderNode(String name, long time) {
        super(6, name, time);
    }
}
