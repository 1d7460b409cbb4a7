package com.hp.cache;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.management.openmbean.CompositeData;
import javax.swing.JComponent;
import javax.swing.JPanel;

import com.hp.app.editor.ResultsPanel;
import com.hp.app.editor.tables.ItemListPanel;
import com.hp.jmeter.monitor.beans.MBeanNode;
import com.hp.tool.core.app.editor.view.binding.ItemTableBinder;
import com.hp.tool.core.model.property.PropertyEntry;
import com.hp.ui.tree.Assertion;
import com.hp.ui.tree.PropertyItem;

/**
 * The checks of the node's memory (its source, the Memory MBean): for the heap
 * and the memory outside it, that no more is used than is committed, and no
 * more committed than the most there may be. While its tab is shown they are
 * evaluated each time the source is read anew.
 */
public class DataActions {
    private static final String[] USAGES = { "HeapMemoryUsage", "NonHeapMemoryUsage" };

    private final JPanel panel = new JPanel(new BorderLayout());
    private ItemListPanel checks;
    private PropertyItem source;
    private boolean active;

    public DataActions(ResultsPanel owner) {
    }

    public JComponent getPanel() {
        return panel;
    }

    public void setSource(PropertyItem item) {
        if (source != null) {
            return;
        }
        source = item;
        checks = new ItemListPanel("");
        for (int i = 0; i < USAGES.length; i++) {
            checks.addItem(new Check(USAGES[i], "used", "committed"));
            checks.addItem(new Check(USAGES[i], "committed", "max"));
        }
        panel.add(checks, BorderLayout.CENTER);
        panel.revalidate();
        item.addListener(() -> {
            if (active) {
                refresh();
            }
        });
    }

    /** Evaluates the checks on the values read last. */
    public void refresh() {
        if (checks != null) {
            checks.refresh();
        }
    }

    /** Lets go of the source and its checks. */
    public void clear() {
        source = null;
        checks = null;
        panel.removeAll();
        panel.revalidate();
        panel.repaint();
    }

    public void activate() {
        active = true;
        refresh();
    }

    public void deactivate() {
        active = false;
    }

    /** That one part of a memory usage is at most another (a maximum of -1 is none). */
    private final class Check extends Assertion implements ItemTableBinder.Row {
        private final String usage;
        private final String test;

        Check(String usage, String part, String limit) {
            super(usage, () -> {
                CompositeData value = (CompositeData) ((MBeanNode) source).getAttribute(usage);
                long bound = ((Long) value.get(limit)).longValue();
                return bound < 0 || ((Long) value.get(part)).longValue() <= bound;
            });
            this.usage = usage;
            this.test = part + " <= " + limit;
        }

        @Override
        public Object[] getCells() {
            Object value = null;
            for (Iterator entries = source.getEntries(); entries.hasNext();) {
                PropertyEntry entry = (PropertyEntry) entries.next();
                if (entry.getName().equals(usage)) {
                    value = entry.getValue();
                }
            }
            return new Object[] { usage, source.getKey(), test, value, this };
        }
    }
}
