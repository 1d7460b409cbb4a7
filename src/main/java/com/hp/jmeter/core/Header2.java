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

    /**
     * The object singled out for the page charts, whose reference at
     * {@link #getDepth()} they leave out; a dump as read has none.
     */
    public Binding2 getSelected() {
        return null;
    }

    /** The slot of the reference of {@link #getSelected()} left out, or -1. */
    public int getDepth() {
        return -1;
    }

    /** The size of all the objects, in MB. */
    public double getAmount() {
        return getTotal() / (1024.0 * 1024.0);
    }

    /**
     * The share (percent) of the objects' size that the roots reach, once the
     * graph is labeled; null before.
     */
    public Float getValue() {
        if (!labeled || getTotal() == 0) {
            return null;
        }
        long reached = 0;
        for (Binding2 root : tree.getChildren()) {
            if (root != null) {
                reached += root.getTotal();
            }
        }
        return Float.valueOf(100f * reached / getTotal());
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
