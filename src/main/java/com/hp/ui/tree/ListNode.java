package com.hp.ui.tree;

/**
 * A node that holds a list of values, browsed as a table.
 */
public class ListNode extends NodeCell {
    public ListNode(String name, long time) {
        super(8, name, time);
    }
}
