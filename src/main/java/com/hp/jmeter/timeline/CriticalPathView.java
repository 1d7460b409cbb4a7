package com.hp.jmeter.timeline;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import com.hp.b.a.a.a.grid.AbstractConfigPanel;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.CriticalPath;

/**
 * The call tree of a data set from the methods its critical paths start at,
 * each call with its value; a spinner sets the indent of the levels.
 */
public class CriticalPathView extends AbstractConfigPanel {
    private final CriticalPath model;
    final TreeOwner tree;
    private final boolean open;

    /** Where open is set, the first level is shown opened. */
    public CriticalPathView(String title, CriticalPath model, boolean open, String[] keys, String[] values) {
        super(title, model.getLabel(), keys, values);
        this.model = model;
        this.open = open;
        tree = new TreeOwner(title, model.getCriticalNodes());
    }

    @Override
    public BaseListModel getModel() {
        return model;
    }

    @Override
    protected JComponent createBody() {
        JSpinner spinner = new JSpinner(new SpinnerNumberModel(13, 4, 64, 1));
        spinner.addChangeListener(new SpinnerChangeListener(this, spinner));
        JPanel top = new JPanel();
        top.add(new JLabel("Indent"));
        top.add(spinner);
        JPanel body = new JPanel(new BorderLayout());
        body.add(top, BorderLayout.NORTH);
        body.add(new JScrollPane(TreeOwner.getTree(tree)), BorderLayout.CENTER);
        if (open)
            for (int row = TreeOwner.getTree(tree).getRowCount() - 1; row > 0; row--)
                TreeOwner.getTree(tree).expandRow(row);
        return body;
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
