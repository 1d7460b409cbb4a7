package com.hp.ui.tree;

/**
 * A node of one item with its values, browsed as a tree.
 */
public class ItemNode extends NodeCell {
    public ItemNode(String name, long time) {
        super(7, name, time);
    }
}
