/*
 * Presents the whole session as a view: every query forwards to the session. Unlike the
 * single-node and filtered views, parent, children, edges and attributes all come from the session
 * rather than being null. Being active means the session reports itself ready.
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
 * A <code>TreeRootView</code> is a View of a whole tree.
 */

public final class TreeRootView extends Context {

    /*====================== Construction ======================*/

    public TreeRootView(RecordParser rp) {
        super(rp);
    }

    /*====================== Object API ======================*/

    @Override
    public String describe(boolean detail) {
        return getSession().getTitle();
    }

    /*====================== Context API ======================*/

    @Override
    public Section getRoot() {
        return getSession().getTree();
    }

    @Override
    public Anchor getPrimary() {
        return getSession().getPrimary();
    }

    @Override
    public Anchor getSecondary() {
        return getSession().getSecondary();
    }

    @Override
    public Anchor getTertiary() {
        return getSession().getTertiary();
    }

    @Override
    public Header2 getParent() {
        return getSession().getHeader();
    }

    @Override
    public Connector[] getChildren() {
        // All of the session's extras, unfiltered; FilteredTreeView narrows this same list to the
        // ones fed by one port.
        return getSession().getExtras();
    }

    @Override
    public Port[] getEdges() {
        // The session's outputs, which serve as the ports that FilteredTreeView filters on.
        return getSession().getOutputs();
    }

    @Override
    public boolean isActive() {
        return getSession().isReady();
    }

    @Override
    public Map getAttributes() {
        return getSession().getRows();
    }
}
