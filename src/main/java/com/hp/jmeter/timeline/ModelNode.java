package com.hp.jmeter.timeline;

import javax.swing.tree.DefaultMutableTreeNode;

import com.hp.jmeter.pagecache.PageIndex;
import com.hp.jmeter.pagecache.PageRef;

/**
 * An object of a heap dump's graph, under the name its holder refers to it
 * by; the objects it refers to are read when it is opened.
 */
final class ModelNode extends DefaultMutableTreeNode {
    private final ExpandModel model;
    private final String name;
    private final PageIndex page;

    ModelNode(ExpandModel model, String name, PageIndex page) {
        this.model = model;
        this.name = name;
        this.page = page;
    }

    @Override
    public boolean isLeaf() {
        if (page == null)
            return getChildCount() == 0;
        return page.getPages() == null || page.getPages().length == 0;
    }

    void expand() {
        if (page == null || getChildCount() > 0 || isLeaf())
            return;
        for (PageRef ref : page.getPages())
            add(new ModelNode(model, ref.getName(), ref.getNode()));
    }

    void collapse() {
        if (page != null)
            removeAllChildren();
    }

    void update() {
        model.nodeStructureChanged(this);
    }

    @Override
    public String toString() {
        if (page == null)
            return name;
        return (name == null ? "" : name + ": ") + page.getHandle() + ", " + page.getHandle().getTotal() + " bytes held";
    }
}
