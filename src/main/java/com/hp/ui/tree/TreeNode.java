package com.hp.ui.tree;

/**
 * A node of the tree of an item: a name, with a value where it has one.
 */
public class TreeNode {
    private final String name;
    private final CellValue value;

    public TreeNode(String name, CellValue value) {
        this.name = name;
        this.value = value;
    }

    public boolean hasValue() {
        return value != null;
    }

    public CellValue getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }
}
