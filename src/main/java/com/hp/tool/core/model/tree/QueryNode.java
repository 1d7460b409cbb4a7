package com.hp.tool.core.model.tree;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import com.hp.app.editor.tables.DetailPanel;
import com.hp.jmeter.engine.conditions.Condition;
import com.hp.jmeter.monitor.beans.MBeanNode;
import com.hp.ui.tree.CellValue;
import com.hp.ui.tree.TextCellValue;
import com.hp.ui.tree.TreeNode;

/**
 * A query for the MBeans of a domain: one condition a key property, given the
 * values of the MBean it was made from. Its view ({@link DetailPanel}) lets the
 * user change them and run it: the MBeans whose names match the pattern are
 * the result, each with the values of its attributes.
 */
public class QueryNode extends CellValue {
    private final MBeanServerConnection connection;
    private final String domain;
    private final String text;
    private final List conditions = new ArrayList();

    public QueryNode(MBeanServerConnection connection, ObjectName name, long time) {
        super(11, name.getDomain(), time);
        this.connection = connection;
        this.domain = name.getDomain();
        this.text = name.toString();
        for (Map.Entry<String, String> key : name.getKeyPropertyList().entrySet()) {
            conditions.add(new Condition(key.getKey(), key.getValue()));
        }
    }

    public String getActionName() {
        return "Run";
    }

    /** The type of what the query finds. */
    public String getType() {
        return ObjectName.class.getName();
    }

    public int conditionCount() {
        return conditions.size();
    }

    public Iterator conditions() {
        return conditions.iterator();
    }

    /**
     * Runs the query, the conditions as the user gave them ("key=value," each), and
     * hands the result to the panel.
     */
    public void execute(String description, DetailPanel panel) {
        long time = System.currentTimeMillis();
        CellValue result;
        try {
            ObjectName pattern = new ObjectName(domain + ":" + description + "*");
            ElementNode found = new ElementNode(pattern.toString(), time);
            for (ObjectName name : new TreeSet<>(connection.queryNames(pattern, null))) {
                MBeanNode bean = new MBeanNode(connection, name, "");
                bean.load();
                CompositeNode values = new CompositeNode(name.toString(), time);
                for (Iterator nodes = bean.nodeIterator(); nodes.hasNext();) {
                    TreeNode node = (TreeNode) nodes.next();
                    if (node.hasValue() && !(node.getValue() instanceof QueryNode)) {
                        values.add(node.getValue());
                    }
                }
                found.add(values);
            }
            result = found;
        } catch (IOException | JMException e) {
            result = new TextCellValue(getName(), String.valueOf(e.getMessage()), time);
        }
        panel.setValue(result);
    }

    @Override
    public javax.swing.JComponent getComponent() {
        return new DetailPanel(this);
    }

    @Override
    public String toString() {
        return text;
    }
}
