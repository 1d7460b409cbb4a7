/*
 * Picks the starting nodes of paths through a node graph, and exposes each node's child count,
 * labelled by its source's full name, as list data. The constructor runs a reachability pass that
 * keeps its marks in each node's locked flag. Nodes of depth zero are seeded first. Then
 * findStartNode repeatedly picks the highest-offset node still unmarked, and markVisited marks
 * everything reachable from each seed. The seeds become criticalNodes, except in the single-seed
 * case handled at the end of the constructor.
 */
package com.hp.b.a.stats;

import com.hp.sets.DisplayOptions;
import com.hp.jmeter.pagecache.Lease;
import com.hp.jmeter.pagecache.Node;
import java.util.Vector;

public final class CriticalPath extends RefreshTask {
    private static String SRC[];
    protected Node nodes[];
    protected Node criticalNodes[];
    private String label;

    public Node[] getNodes() {
        return nodes;
    }

    public Node[] getCriticalNodes() {
        return criticalNodes;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int getCount() {
        return nodes.length;
    }

    @Override
    public long getValue(int i) {
        // A node's value is the number of child leases it holds.
        return nodes[i].getChildren().length;
    }

    @Override
    public String getLabel(int i) {
        return nodes[i].getSource().getFullName();
    }

    public CriticalPath(int id, Node nodes[], String label) {
        super(id);
        this.label = label;
        Vector v = new Vector();
        // The array is kept by reference, so resetting the locked flags below changes the caller's
        // nodes.
        this.nodes = nodes;
        int i;
        // Flags are cleared first because markVisited treats any locked node as already reached.
        for (i = 0; i < this.nodes.length; i++)
            this.nodes[i].locked = false;

        // nodes without parents start a path
        for (i = 0; i < this.nodes.length; i++)
            if (this.nodes[i].getDepth() == 0) {
                v.addElement(this.nodes[i]);
                markVisited(this.nodes[i]);
            }

        // nodes still unreached (e.g. in cycles) start further paths
        Node n;
        // Ends once every node is locked; each pass locks at least the returned node, so it runs
        // at most nodes.length times.
        for (n = findStartNode(); n != null; n = findStartNode()) {
            v.addElement(n);
            markVisited(n);
        }

        // With exactly one seed whose source name matches SRC[2], the seed is replaced by the
        // owners of its children, but only if each child lease's stamp equals its owner's offset;
        // a seed with no children passes this test and leaves criticalNodes empty.
        if (v.size() == 1) {
            n = (Node) v.elementAt(0);
            if (n.getSource().getFullName().equals(SRC[2])) {
                boolean matchedOnly = true;
                Vector tmp = new Vector();
                Lease children[] = n.getChildren();
                for (int j = 0; j < children.length; j++) {
                    matchedOnly = matchedOnly && children[j].getStamp() == children[j].getOwner().getOffset();
                    tmp.addElement(children[j].getOwner());
                }

                if (matchedOnly)
                    v = tmp;
            }
        }
        criticalNodes = new Node[v.size()];
        v.copyInto(criticalNodes);
    }

    private void markVisited(Node n) {
        // The locked check stops the recursion on cycles and on nodes shared by several parents.
        if (n.locked)
            return;
        n.locked = true;
        Lease children[] = n.getChildren();
        for (int i = 0; i < children.length; i++)
            markVisited(children[i].getOwner());

    }

    // unvisited node with the highest offset, or null
    private Node findStartNode() {
        Node n = null;
        // The strict comparison keeps the earliest node among equal offsets; e.g. unlocked offsets
        // 4, 9, 9 yield the first node at 9.
        for (int i = 0; i < nodes.length; i++)
            if (!nodes[i].locked)
                if (n != null) {
                    if (n.getOffset() < nodes[i].getOffset())
                        n = nodes[i];
                } else {
                    n = nodes[i];
                }

        return n;
    }

    @Override
    public void release() {
        logger.config(SRC[0]);
        assert false;
    }

    @Override
    public void update(DisplayOptions displayoptions) {
        logger.config(SRC[1]);
        assert false;
    }

    static {
        String as[] = new String[3];
        as[0] = decode("");
        as[1] = decode("");
        as[2] = decode("");
        SRC = as;
    }

    // XOR-decodes an entry of the string table
    private static String decode(String s) {
        char ac[] = s.toCharArray();
        // The key cycles every five characters, so character k uses the value selected by k % 5.
        for (int k = 0; k < ac.length; k++) {
            int i;
            switch (k % 5) {
            case 0:
                i = 9;
                break;

            case 1:
                i = 48;
                break;

            case 2:
                i = 18;
                break;

            case 3:
                i = 13;
                break;

            default:
                i = 42;
                break;
            }
            ac[k] = (char) (ac[k] ^ i);
        }
        return new String(ac).intern();
    }
}
