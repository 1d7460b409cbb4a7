/*
 * Wraps a single extra connector as a view, either given directly or picked by index from the
 * parser's extras. Description, root and anchor queries, along with the count behind isActive,
 * come from that node. Parent, children, edges and attributes are null, because the view has no
 * surroundings. Outside debug mode a missing node makes each query return null or false instead of
 * calling through.
 */
package com.hp.jmeter.graph;

import com.hp.jmeter.core.Anchor;
import com.hp.jmeter.core.Connector;
import com.hp.jmeter.core.Header2;
import com.hp.jmeter.core.Port;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.core.Section;

import java.util.Map;

/**
 * A <code>SingleNodeView</code> is a View of a single node.
 */
public final class SingleNodeView extends Context {
    private Connector node;

    /*====================== Construction ======================*/


    public SingleNodeView(RecordParser rp, Connector node) {
        super(rp);
        this.node = node;
    }

    public SingleNodeView(RecordParser rp, int index) {
        super(rp);

        // The index must lie within the extras array. When the parser has no extras, node stays
        // null and every query takes its null branch.
        if (rp.getExtras() != null)
            node = rp.getExtras()[index];
    }

    /*====================== Object API ======================*/

    /**
     * The description is wholly dependent on the node's description.
     */

    @Override
    public String describe(boolean detail) {
        boolean xdebug = Context.debug;

        // The condition groups as (!xdebug && node == null), so in debug mode the node is always
        // called, even when it is null.
        return (!xdebug && node == null ? null : node.describe(detail));
    }

    /*====================== Context API ======================*/

    /**
     * Get the root of the tree.
     */
    @Override
    public Section getRoot() {
        boolean xdebug = Context.debug;

        return (!xdebug && node == null ? null : node.getRoot());
    }

    @Override
    public Anchor getPrimary() {
        boolean xdebug = Context.debug;

        return ((!xdebug) && node == null) ? null : node.getPrimary();
    }

    @Override
    public Anchor getSecondary() {
        boolean xdebug = Context.debug;

        return ((!xdebug) && node == null) ? null : node.getSecondary();
    }

    @Override
    public Anchor getTertiary() {
        boolean xdebug = Context.debug;

        return (!xdebug && node == null) ? null : node.getTertiary();
    }

    @Override
    public Header2 getParent() {
        return null;
    }

    @Override
    public Connector[] getChildren() {
        // A single node is shown without descendants, unlike FilteredTreeView, which lists the
        // extras fed by its port.
        return null;
    }

    @Override
    public Port[] getEdges() {
        return null;
    }

    @Override
    public boolean isActive() {
        boolean xdebug = Context.debug;

        if (!xdebug) {
            if (node == null) {
                return false;
            }
        }

        // Same rule as the filtered view: outside debug mode a count must be positive, in debug
        // mode merely non-zero.
        long count = node.getCount();

        if (!xdebug) {
            return count > 0;
        }

        return count != 0;
    }

    @Override
    public Map getAttributes() {
        return null;
    }
}
