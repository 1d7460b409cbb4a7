package com.hp.cache;

import java.awt.BorderLayout;
import java.lang.management.MemoryUsage;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.management.openmbean.CompositeData;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.hp.app.editor.ResultsPanel;
import com.hp.jmeter.monitor.beans.MBeanNode;
import com.hp.tool.core.model.property.PropertyEntry;
import com.hp.ui.tree.PropertyItem;

/**
 * The samples of the node, one a row: the properties of its source (the JIT
 * compiler), the usage of each memory pool (the groups registered second) and
 * each collection of each garbage collector (the groups registered first),
 * named "collector[n]" where a collector has several, with its start time.
 */
public class SampleManager extends JPanel {
    public static boolean enabled;
    public static boolean flag;

    private final Set primary = new HashSet();
    private final Set secondary = new HashSet();
    private final ValueStore collections = new ValueStore();
    private final Map usage = new TreeMap();
    private final DefaultTableModel model = new DefaultTableModel(new Object[] { "", "" }, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private PropertyItem source;

    public SampleManager(ResultsPanel owner) {
        super(new BorderLayout());
        add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
    }

    public void registerPrimary(String id) {
        primary.add(id);
    }

    public void registerSecondary(String id) {
        secondary.add(id);
    }

    public void setSource(PropertyItem source) {
        this.source = source;
    }

    /** Whether the group is a garbage collector, whose collections are added. */
    public boolean isSelected(String id) {
        return primary.contains(id);
    }

    /** Whether the group is a memory pool, whose usage is followed. */
    public boolean isTracked(String id) {
        return secondary.contains(id);
    }

    /** Adds the last collection of a garbage collector, if it is new. */
    public void add(PropertyItem item) {
        MBeanNode collector = (MBeanNode) item;
        CompositeData last = (CompositeData) collector.getAttribute("LastGcInfo");
        if (last != null && collections.store(collector.getObjectName().getKeyProperty("name"),
                ((Long) last.get("startTime")).longValue())) {
            showSamples();
        }
    }

    /** Takes the usage of a memory pool anew. */
    public void update(PropertyItem item) {
        MBeanNode pool = (MBeanNode) item;
        CompositeData current = (CompositeData) pool.getAttribute("Usage");
        if (current != null) {
            usage.put(pool.getObjectName().getKeyProperty("name"), MemoryUsage.from(current).toString());
        }
    }

    /** Shows the samples once the group they come from was read anew. */
    public void markRefreshed(String id) {
        if (isTracked(id) || (source != null && source.getId().equals(id))) {
            showSamples();
        }
    }

    private void showSamples() {
        model.setRowCount(0);
        if (source != null) {
            for (Iterator entries = source.getEntries(); entries.hasNext();) {
                PropertyEntry entry = (PropertyEntry) entries.next();
                model.addRow(new Object[] { entry.getName(), String.valueOf(entry.getValue()) });
            }
        }
        for (Iterator pools = usage.entrySet().iterator(); pools.hasNext();) {
            Map.Entry pool = (Map.Entry) pools.next();
            model.addRow(new Object[] { pool.getKey(), pool.getValue() });
        }
        Object[] names = collections.keys();
        Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            model.addRow(new Object[] { names[i], String.valueOf(collections.lookup((String) names[i])) });
        }
    }
}
