package com.hp.b.a.a.a.grid;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import com.hp.b.a.stats.BaseListModel;

/**
 * The chart of a data set that has nothing for it: its title and a message in
 * place of the rows.
 */
public class PlaceholderRuler extends AbstractConfigPanel {
    public PlaceholderRuler(String title, String message, String[] keys, String[] values) {
        super(title, message, keys, values);
    }

    @Override
    public BaseListModel getModel() {
        return null;
    }

    @Override
    protected JComponent createBody() {
        return new JLabel(suffix == null || suffix.isEmpty() ? "No data" : suffix, SwingConstants.CENTER);
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(400, 100);
    }

    @Override
    public void onTick(long time) {
    }

    @Override
    protected List getNodes() {
        return null;
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}
