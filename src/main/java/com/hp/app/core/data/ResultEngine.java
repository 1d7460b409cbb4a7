package com.hp.app.core.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Logger;

import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.swing.SwingUtilities;

import com.hp.app.core.data.model.CounterInfo;
import com.hp.app.editor.ResultsPanel;
import com.hp.cli.Launcher;
import com.hp.jmeter.monitor.beans.MBeanNode;
import com.hp.net.session.Configuration;
import com.hp.ui.tree.PropertyGroup;

/**
 * Reads the counters of a results window from the MBean server that its
 * configuration names: every MBean is a counter group ({@link MBeanNode}) of
 * the node of its domain. {@link #start} loads them onto the panel and reads
 * them anew every few seconds while the panel is shown; {@link #process} reads
 * the group the user picked at once.
 */
public class ResultEngine {
    private static final Logger logger = Launcher.getLogger();
    private static final long INTERVAL = 5000;

    private final Configuration config;
    private final Map<String, MBeanNode> nodes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Timer timer = new Timer("results", true);
    private ResultsPanel panel;

    public ResultEngine(Configuration config) {
        this.config = config;
    }

    /** Evaluates a counter group: reads its MBean anew and shows its values. */
    public void process(String groupKey, String itemKey) {
        MBeanNode node = nodes.get(itemKey);
        if (node != null && read(node)) {
            panel.refreshSample(node.getId());
        }
    }

    /** Loads the counters onto the panel on a thread of its own, then keeps them fresh. */
    public void start(ResultsPanel target) {
        panel = target;
        Thread loader = new Thread(() -> {
            try {
                load();
            } catch (Exception e) {
                logger.warning(config + ": " + e);
                SwingUtilities.invokeLater(() -> {
                    if (panel.getStatusBar() != null) {
                        panel.getStatusBar().showError(config + ": " + e.getMessage());
                    }
                });
            }
        }, "results loader");
        loader.setDaemon(true);
        loader.start();
    }

    private void load() throws Exception {
        MBeanServerConnection connection = config.getConnection();
        Map<String, PropertyGroup> groups = new TreeMap<>();
        ArrayList counters = new ArrayList();
        for (ObjectName name : new TreeSet<>(connection.queryNames(null, null))) {
            MBeanNode node = new MBeanNode(connection, name, String.valueOf(nodes.size() + 1));
            if (read(node)) {
                nodes.put(node.getKey(), node);
                String domain = name.getDomain();
                groups.computeIfAbsent(domain, d -> new PropertyGroup(d, d, d, d)).add(node);
                counters.add(new CounterInfo(domain, node));
            }
        }
        for (PropertyGroup group : groups.values()) {
            panel.refreshItem(group);
        }
        SwingUtilities.invokeAndWait(() -> {
            panel.loadResults(counters);
            panel.applyNodeChanges();
            panel.reselectCurrent();
        });
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                poll();
            }
        }, 0, INTERVAL);
    }

    /** Reads every counter group anew and shows the new values; stops once the panel is gone. */
    private void poll() {
        if (!panel.getMainPanel().isDisplayable()) {
            timer.cancel();
            return;
        }
        for (MBeanNode node : new ArrayList<>(nodes.values())) {
            if (read(node)) {
                SwingUtilities.invokeLater(() -> panel.refreshSample(node.getId()));
            }
        }
    }

    private static boolean read(MBeanNode node) {
        try {
            node.load();
            return true;
        } catch (IOException | JMException e) {
            logger.warning(node.getKey() + ": " + e);
            return false;
        }
    }
}
