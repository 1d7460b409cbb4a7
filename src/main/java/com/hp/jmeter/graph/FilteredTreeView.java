/*
 * Presents one output port together with the extras it feeds as a view. A constructor fixes the
 * source port, then collectChildren scans the session's extras twice: once to count those whose
 * source is that same port object, once to fill an array of exactly that size. Description, root
 * and anchor queries forward to the source, returning null (or false for isActive) when it is
 * absent outside debug mode. Parent, edges and attributes are always null.
 */
package com.hp.jmeter.graph;

import com.hp.jmeter.core.Anchor;
import com.hp.jmeter.core.Connector;
import com.hp.jmeter.core.Header2;
import com.hp.jmeter.core.Port;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.core.Section;

import java.util.Map;

public final class FilteredTreeView extends Context {
    private Port source;
    private Connector[] children;

    /*====================== Construction ======================*/

    public FilteredTreeView(RecordParser rp, Port source) {
        super(rp);

        // The source must be assigned before collectChildren, because every extra is matched
        // against it.
        this.source = source;

        collectChildren();
    }

    public FilteredTreeView(RecordParser rp, int index) {
        super(rp);

        // Outside debug mode the source is taken from the parser's outputs when they exist. It
        // stays null otherwise, and then only extras whose own source is null match. In debug mode
        // nothing is collected and children stays null.
        boolean xdebug = Context.debug;

        if (!xdebug) {
            if (rp.getOutputs() != null) {
                source = rp.getOutputs()[index];
            }
            collectChildren();
        }
    }

    private void collectChildren() {
        boolean xdebug = Context.debug;
        int         childCount = 0;

        int         i;
        Connector[] all = getSession().getExtras();
        for (i = 0; i < all.length; ++i) {

            /*
             * Count the extras fed by the source; debug mode stops
             * after the first one.
             */

            if (xdebug) {
                if (all[i].getSource() == source) {
                    children[childCount] = all[i];
                }
                return;
            }

            // Matching is by identity (==), so only extras holding this exact port object count,
            // not equal-looking ones.
            if (all[i].getSource() == source) {
                ++childCount;
            }
        }

        // The first pass fixes the size. For example, six extras of which two name this source
        // give a length of 2, and the second pass keeps their order from the extras array.
        children = new Connector[childCount];

        childCount = 0;

        for (i = 0; i < all.length; ++i) {
            if (all[i].getSource() == source) {
                children[childCount++] = all[i];
            }
        }
    }

    /*====================== Object API ======================*/

    /**
     * The description is wholly dependent on the source's description.
     */

    @Override
    public String describe(boolean detail) {
        boolean xdebug = Context.debug;

        if (!xdebug) {
            if (source == null) {
                return null;
            }
        }

        // In debug mode the null check above is bypassed and the call goes straight to the source.
        return source.describe(detail);
    }

    /*====================== Context API ======================*/

    @Override
    public Section getRoot() {
        boolean xdebug = Context.debug;

        if (!xdebug) {
            if (source == null) {
                return null;
            }
        }
        return source.getRoot();
    }

    @Override
    public Anchor getPrimary() {
        boolean xdebug = Context.debug;
        if (!xdebug) {
            if (source == null) {
                return null;
            }
        }
        return source.getPrimary();
    }

    @Override
    public Anchor getSecondary() {
        boolean xdebug = Context.debug;
        if (!xdebug) {
            if (source == null) {
                return null;
            }
        }
        return source.getSecondary();
    }

    @Override
    public Anchor getTertiary() {
        boolean xdebug = Context.debug;
        if (!xdebug) {
            if (source == null) {
                return null;
            }
        }
        return source.getTertiary();
    }

    @Override
    public Header2 getParent() {
        return null;
    }

    @Override
    public Connector[] getChildren() {
        // Returns the array built during construction as is, not a fresh copy.
        return children;
    }

    @Override
    public Port[] getEdges() {
        return null;
    }

    @Override
    public boolean isActive() {
        boolean xdebug = Context.debug;
        if (!xdebug) {
            if (source == null) {
                return false;
            }
        }

        // Outside debug mode only a positive count means active. In debug mode any non-zero count
        // does, negative ones included.
        long count = source.getCount();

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
