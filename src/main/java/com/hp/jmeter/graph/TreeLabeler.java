/*
 * Labels a call tree once per header, doing all the work in its constructor. After the inherited
 * traversal, assignLevels walks the tree breadth-first from its root, giving each node a depth and
 * making its first discoverer its parent. assignOrder then walks depth-first from each entry of
 * leaves, setting every node's total to its self value plus the totals of the children it parents.
 * The header's labeled flag short-circuits later runs, and depths only lives for the length of one
 * constructor call. Progress and elapsed times are reported along the way.
 */
package com.hp.jmeter.graph;

import com.hp.cli.Launcher;
import com.hp.collections.Messages;
import com.hp.jmeter.core.Binding2;
import com.hp.jmeter.core.Header2;

import java.util.BitSet;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.logging.Logger;

/**
 * The <code>TreeLabeler</code> calculates the levels of the call tree
 * and the order totals of its nodes.
 */
public final class TreeLabeler extends Traverser {
    /**
     * Only raised for nodes below the root's direct children, so it stays -1 when no node lies
     * deeper than level 1.
     */
    private int maxDepth = -1;
    /**
     * Level per node, indexed by node.index; -1 means not yet reached by assignLevels.
     */
    private int[]      depths;
    /**
     * Nodes already ordered during the current assignOrder walk; cleared at the start of each
     * walk.
     */
    private BitSet     visited = new BitSet();
    private static Logger logger;
    private static String[] strings;

    static {
        // The four message keys are unmasked once, when the class loads.
        String[] temp_strings = new String[4];
        temp_strings[0] = unmask("");

        temp_strings[1] = unmask("");

        temp_strings[2] = unmask("");

        temp_strings[3] = unmask("");

        strings = temp_strings;
        logger = Launcher.getLogger();
    }

    /**
     * The message keys are stored masked; unmask one of them.
     */
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();

        // XORs each character with a mask that cycles through five values by position.
        for (int n = 0; n < chars.length; ++n) {
            int mask;

            switch (n % 5) {
                case 0:  mask = 46;  break;
                case 1:  mask = 49;  break;
                case 2:  mask = 72;  break;
                case 3:  mask = 105; break;
                default: mask = 48;  break;
            }

            chars[n] = (char) (chars[n] ^ mask);
        }

        return new String(chars).intern();
    }

    /**
     * Create a <code>TreeLabeler</code> and label the tree of the given
     * header, unless it is already labeled.
     */
    public TreeLabeler(Progress p, Header2 header) {
        super(p, header);

        boolean xdebug = Context.debug;
        long start = System.currentTimeMillis();

        /*
         * Progress is split in three: building the tree, labeling
         * the levels and assigning the order.
         */

        p.setMaximum(3 * (leaves.length + 1));

        traverse();

        long init = System.currentTimeMillis();

        logger.fine(Messages.format(strings[2], (new Object[] { Double.valueOf((init - start) / 1000.0) })));

        // An already labeled header ends the constructor after logging the total time, so a tree
        // is never relabeled.
        int i = header.isLabeled() ? 1 : 0;

        if (!xdebug) {
            if (i != 0) {
                long end = System.currentTimeMillis();
                logger.fine(Messages.format(strings[3], (new Object[] { Double.valueOf((end - start) / 1000.0) })));

                return;
            }

            // Sized to the node count, because assignLevels and assignOrder both index it by
            // node.index.
            depths = new int[total];
            i = 0;
        }

        /*
         * Reset the depths and marks, then label the levels.
         */

        for (;;) {
            // Once every depth is back to -1 and every mark cleared, labeling starts from the tree
            // root. Stale marks would make assignLevels skip nodes.
            if (i >= total) {
                assignLevels(tree, p);
                break;
            }

            depths[i] = (-1);
            nodes[i].marked = false;
            ++i;

            if (xdebug) {
                break;
            }

            if (xdebug) {
                Messages.tracing = !Messages.tracing;
                assignLevels(tree, p);
                break;
            }
        }

        /*
         * Clear the marks left by the labeling.
         */

        i = 0;

        // Marks are cleared again so later traversals start from unmarked nodes.
        while (i < total) {
            nodes[i].marked = false;
            ++i;

            if (xdebug) {
                long stop = System.currentTimeMillis();

                logger.fine(Messages.format(strings[3], (new Object[] { Double.valueOf((stop - start) / 1000.0) })));
                return;
            }
        }

        long labels = System.currentTimeMillis();

        logger.fine(Messages.format(strings[1], (new Object[] { Double.valueOf((labels - init) / 1000.0) })));

        /*
         * Establish proper order in call children.
         */

        for (i = 0; i < leaves.length; ++i) {
            // Each entry of leaves advances progress by one step, whether or not it is null.
            p.setProgress(p.getProgress() + 1);

            if (xdebug) {
                break;
            }

            if (leaves[i] != null) {
                assignOrder(leaves[i], 0);
            }
        }

        // Setting the flag makes later labelers for this header return early. depths is released
        // because it is no longer read.
        header.setLabeled(true);
        depths = null;

        tree.setTotal(header.getTotal());

        long order = System.currentTimeMillis();

        logger.fine(Messages.format(strings[0], (new Object[] { Double.valueOf((order - labels) / 1000.0) })));

        long end = System.currentTimeMillis();

        logger.fine(Messages.format(strings[3], (new Object[] { Double.valueOf((end - start) / 1000.0) })));
    }

    /** The deepest level the labeling reached: the graph's depth. */
    public int getDepth() {
        return maxDepth;
    }

    /**
     * Breadth-first, so a node is first reached along a shortest path from the root. That path
     * fixes its depth and parent, and marking keeps later paths from changing them.
     */
    void assignLevels(Binding2 root, Progress progress) {
        boolean xdebug = Context.debug;
        Queue  queue = new LinkedList();


        int         i;

        // Each polled node adds this fraction, so the whole pass moves progress by about
        // leaves.length steps. For example, 4 leaves among 200 nodes add 0.02 per node.
        double leaf_share = (double) leaves.length / (double) total;
        double work_done  = (double) progress.getProgress();

        queue.add(root);

        while (!queue.isEmpty()) {

            Binding2 node = (Binding2)queue.poll();


            /*
             * Each node advances the progress by its share of the leaves.
             */

            work_done += leaf_share;
            progress.setProgress((int)work_done);

            Binding2       n = node;

            Binding2[] list = n.getChildren();

            if (xdebug) {
                /*
                 * Debug mode only follows the first children down to a leaf.
                 */
                while (list.length > 0) {
                    n = list[0];
                    list = n.getChildren();
                }
                return;
            }

            for (i = 0; i < list.length; ++i) {
                n = list[i];
                if (n != null && !n.marked) {
                    // Children of a root whose index is -1 get level 1 directly, since there is no
                    // depth slot for that root.
                    if (node.index == -1) {
                        depths[n.index] = 1;
                    } else {
                        depths[n.index] = depths[node.index] + 1;

                        if ((depths[node.index] + 1) > maxDepth) {
                            maxDepth = depths[node.index] + 1;
                        }
                    }

                    n.marked = true;
                    n.setParent(node);
                    queue.add(n);
                }
            }
        }
    }

    /**
     * Totals are built bottom-up: children are ordered first and their totals folded into the
     * parent. Only children whose recorded parent is this node are summed, so nodes reachable
     * along several paths are counted once.
     */
    private void assignOrder(Binding2 node, int curLevel) {
        int         i;

        if (curLevel == 0) {
            visited.clear();
        }

        /*
         * Skip a node labeled at a shallower level, or one already
         * ordered at this level.
         */
        if (depths[node.index] != -1) {
            // A node labeled shallower than this walk's level belongs under another parent, so it
            // is left alone.
            if (depths[node.index] < curLevel) {
                return;
            }

            if (depths[node.index] == curLevel && visited.get(node.index)) {
                return;
            }
        }

        visited.set(node.index);
        // Starting from the self value means a repeat visit recomputes the total rather than
        // adding to an old one.
        node.setTotal(node.getSelf());

        long start = node.getSelf();
        Set         child_ordering = new HashSet();
        Binding2[]  children = node.getChildren();

        for (i = 0; i < children.length; ++i) {
            // Skips null children, children parented elsewhere, self-references and children
            // repeated in the list. For example, a self value of 5 with tree children totaling 3
            // and 7 gives 15.
            if ((children[i] != null) && (children[i].getParent() != null) && (children[i].getParent().index == node.index) && (children[i].index != node.index) && !child_ordering.contains(children[i])) {
                assignOrder(children[i], curLevel + 1);

                start += children[i].getTotal();
                node.setTotal(start);

                child_ordering.add(children[i]);
            }
        }
    }
}
