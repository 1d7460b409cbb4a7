package com.hp.jmeter.core;

/**
 * The object graph of a heap dump: its objects, in the order of their
 * indexes, and the root whose children are the dump's roots. The traversals
 * mark the objects they reach as visited.
 */
public final class Header2 {
    final DumpParser parser;
    private final Binding2[] nodes;
    private final RootNode tree;
    private boolean labeled;

    Header2(DumpParser parser, Binding2[] nodes, RootNode tree) {
        this.parser = parser;
        this.nodes = nodes;
        this.tree = tree;
    }

    public Binding2[] getNodes() {
        return nodes;
    }

    public RootNode getTree() {
        return tree;
    }

    /** Makes the graph ready for a traversal from the root. */
    public void prepare() {
        invalidate();
    }

    /** Clears the visited marks. */
    public void invalidate() {
        for (Binding2 node : nodes) {
            node.visited = false;
        }
        tree.visited = false;
    }

    /** The size of what a full traversal from the root reached. */
    public long getStartTime() {
        return visitedSize();
    }

    /** The size of what the last traversal reached. */
    public long getRemainingTime() {
        return visitedSize();
    }

    private long visitedSize() {
        long size = 0;
        for (Binding2 node : nodes) {
            if (node.visited) {
                size += node.getTime();
            }
        }
        return size;
    }

    public boolean isLabeled() {
        return labeled;
    }

    public void setLabeled(boolean labeled) {
        this.labeled = labeled;
    }

    /** The size of all the objects, in megabytes. */
    public double getAmount() {
        return getTotal() / (1024.0 * 1024.0);
    }

    /** The megabytes of the objects that no root reaches, once the graph is labeled (0 before). */
    public Float getValue() {
        long size = 0;
        for (int i = 0; labeled && i < nodes.length; i++) {
            if (nodes[i].getParent() == null) {
                size += nodes[i].getSelf();
            }
        }
        return (float) (size / (1024.0 * 1024.0));
    }

    /** The size of all the objects. */
    public long getTotal() {
        long size = 0;
        for (Binding2 node : nodes) {
            size += node.getSelf();
        }
        return size;
    }
}
