package com.hp.jmeter.timeline;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.hp.b.a.a.a.grid.AbstractConfigPanel;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.ObjectGraphSize;
import com.hp.jmeter.pagecache.PageIndex;

/**
 * The object graph of a heap dump as a tree: from the dump's roots, or from
 * every object; each object opens on the objects it refers to.
 */
public class SamplerView extends AbstractConfigPanel {
    private final ObjectGraphSize model;
    private final ExpandModel tree;

    /** Where all is set the tree starts at every object, else at the roots. */
    public SamplerView(String title, ObjectGraphSize model, String[] keys, String[] values, boolean all) {
        super(title, null, keys, values);
        this.model = model;
        PageIndex[] tops = all ? model.getNodes() : pagesOf(model.getChildren()[0]);
        tree = new ExpandModel(title, tops);
    }

    /** The objects the page refers to. */
    private static PageIndex[] pagesOf(PageIndex root) {
        PageIndex[] pages = new PageIndex[root.getPages().length];
        for (int i = 0; i < pages.length; i++)
            pages[i] = root.getPages()[i].getNode();
        return pages;
    }

    @Override
    public BaseListModel getModel() {
        return model;
    }

    @Override
    protected JComponent createBody() {
        return new JScrollPane(tree.createTree());
    }

    @Override
    public int getCount() {
        return model.getCount();
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(600, 400);
    }

    @Override
    public void onTick(long time) {
    }

    @Override
    protected List getNodes() {
        return null;
    }

    /** The model is made for this view only and keeps nothing to let go of. */
    @Override
    public void dispose() {
    }
}
