package com.hp.jmeter.monitor.beans;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.JMException;
import javax.management.JMRuntimeException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularData;

import com.hp.app.core.data.model.PropertyAttribute;
import com.hp.app.core.model.tree.EditableItem;
import com.hp.tool.core.model.property.PropertyEntry;
import com.hp.tool.core.model.property.PropertyValue;
import com.hp.tool.core.model.property.ValueWarning;
import com.hp.tool.core.model.tree.CompositeNode;
import com.hp.tool.core.model.tree.ElementNode;
import com.hp.tool.core.model.tree.QueryNode;
import com.hp.tools.core.ui.tree.ValueList;
import com.hp.ui.tree.CellValue;
import com.hp.ui.tree.PropertyItem;
import com.hp.ui.tree.TextCellValue;
import com.hp.ui.tree.TreeNode;

/**
 * A counter group: one MBean of an MBean server. Its readable attributes are
 * its properties (the writable ones can be set); its tree holds the attributes
 * with their values, then its operations and notifications (no value), and a
 * query for the MBeans of its domain. {@link #load} reads it anew.
 */
public class MBeanNode extends PropertyItem {
    private final MBeanServerConnection connection;
    private final ObjectName name;
    private final String id;
    private volatile List entries = new ArrayList();
    private volatile List nodes = new ArrayList();
    private volatile List attributes = new ArrayList();
    private volatile Map values = new HashMap();

    public MBeanNode(MBeanServerConnection connection, ObjectName name, String id) {
        this.connection = connection;
        this.name = name;
        this.id = id;
    }

    public ObjectName getObjectName() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getKey() {
        return name.getCanonicalName();
    }

    @Override
    public Iterator getEntries() {
        return entries.iterator();
    }

    @Override
    public Iterator nodeIterator() {
        return nodes.iterator();
    }

    /** The attributes ({@link PropertyAttribute}) as the server describes them. */
    public Iterator attributes() {
        return attributes.iterator();
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public int getSampleCount() {
        return nodes.size();
    }

    @Override
    public int getRequestCount() {
        int count = 0;
        for (Object node : nodes) {
            if (((TreeNode) node).hasValue()) {
                count++;
            }
        }
        return count;
    }

    /** The value of an attribute as the server gave it at the last load; null if it gave none. */
    public Object getAttribute(String attribute) {
        return values.get(attribute);
    }

    /** Reads the MBean anew: its description and the values of its readable attributes. */
    public void load() throws IOException, JMException {
        MBeanInfo info = connection.getMBeanInfo(name);
        List<String> readable = new ArrayList<>();
        for (MBeanAttributeInfo attribute : info.getAttributes()) {
            if (attribute.isReadable()) {
                readable.add(attribute.getName());
            }
        }
        // an attribute the server cannot read now is left out of the answer
        Map read = new HashMap();
        for (Attribute attribute : connection.getAttributes(name, readable.toArray(new String[0])).asList()) {
            read.put(attribute.getName(), attribute.getValue());
        }
        // a value the user gave that was rejected stays until the user gives another
        Map rejected = new HashMap();
        for (Object entry : entries) {
            if (((PropertyEntry) entry).getValue() instanceof ValueWarning) {
                rejected.put(((PropertyEntry) entry).getName(), entry);
            }
        }
        long time = System.currentTimeMillis();
        List newEntries = new ArrayList();
        List newNodes = new ArrayList();
        List newAttributes = new ArrayList();
        for (MBeanAttributeInfo attribute : info.getAttributes()) {
            newAttributes.add(new PropertyAttribute(name, attribute));
            if (read.containsKey(attribute.getName())) {
                Object value = read.get(attribute.getName());
                CellValue cell = cellOf(attribute.getName(), value, time);
                newEntries.add(rejected.containsKey(attribute.getName()) ? rejected.get(attribute.getName())
                        : new AttributeEntry(attribute.getName(), attribute.isWritable(),
                        cell instanceof TextCellValue ? new PropertyValue(attribute.getName(), value) : cell));
                newNodes.add(new TreeNode(attribute.getName(), cell));
            }
        }
        for (MBeanOperationInfo operation : info.getOperations()) {
            StringBuilder signature = new StringBuilder(operation.getName()).append('(');
            for (MBeanParameterInfo parameter : operation.getSignature()) {
                signature.append(signature.charAt(signature.length() - 1) == '(' ? "" : ", ").append(parameter.getType());
            }
            newNodes.add(new TreeNode(signature.append(')').toString(), null));
        }
        for (MBeanNotificationInfo notification : info.getNotifications()) {
            newNodes.add(new TreeNode(notification.getName(), null));
        }
        newNodes.add(new TreeNode("query", new QueryNode(connection, name, time)));
        values = read;
        attributes = newAttributes;
        entries = newEntries;
        nodes = newNodes;
    }

    /**
     * The value of an attribute as a node of a value tree: a composite value is
     * browsed as a tree, a table or an array of composites as a table, an array as
     * a list; anything else is its text.
     */
    public static CellValue cellOf(String name, Object value, long time) {
        if (value instanceof CompositeData) {
            CompositeData data = (CompositeData) value;
            CompositeNode node = new CompositeNode(name, time);
            for (String key : data.getCompositeType().keySet()) {
                node.add(cellOf(key, data.get(key), time));
            }
            return node;
        }
        if (value instanceof TabularData) {
            List<String> index = ((TabularData) value).getTabularType().getIndexNames();
            ElementNode node = new ElementNode(name, time);
            for (Object row : ((TabularData) value).values()) {
                StringBuilder rowName = new StringBuilder();
                for (String key : index) {
                    rowName.append(rowName.length() == 0 ? "" : ", ").append(((CompositeData) row).get(key));
                }
                node.add(cellOf(rowName.toString(), row, time));
            }
            return node;
        }
        if (value instanceof CompositeData[]) {
            ElementNode node = new ElementNode(name, time);
            CompositeData[] rows = (CompositeData[]) value;
            for (int i = 0; i < rows.length; i++) {
                node.add(cellOf("[" + i + "]", rows[i], time));
            }
            return node;
        }
        if (value != null && value.getClass().isArray()) {
            return new ValueList(name, value, time);
        }
        return new TextCellValue(name, String.valueOf(value), time);
    }

    @Override
    public String toString() {
        return name.getKeyPropertyListString();
    }

    /** A property of the MBean: a value the user gives a writable one is set on the server. */
    private final class AttributeEntry extends PropertyEntry implements EditableItem {
        AttributeEntry(String attribute, boolean writable, CellValue value) {
            super(attribute, writable, value);
        }

        @Override
        public void setValue(Object value) {
            if (value instanceof PropertyValue) {
                Object given = ((PropertyValue) value).getValue();
                try {
                    connection.setAttribute(name, new Attribute(getName(), given));
                } catch (IOException | JMException | JMRuntimeException e) {
                    value = new ValueWarning((PropertyValue) value, String.valueOf(given), String.valueOf(e.getMessage()));
                }
            }
            super.setValue(value);
        }
    }
}
