package com.hp.app.core.data.model;

import javax.management.MBeanAttributeInfo;
import javax.management.ObjectName;

import com.hp.util.text.NameNormalizer;

/**
 * An attribute of an MBean as its server describes it.
 */
public class PropertyAttribute {
    private final ObjectName owner;
    private final MBeanAttributeInfo info;

    public PropertyAttribute(ObjectName owner, MBeanAttributeInfo info) {
        this.owner = owner;
        this.info = info;
    }

    public ObjectName getOwner() {
        return owner;
    }

    public String getName() {
        return info.getName();
    }

    public String getType() {
        return NameNormalizer.toTypeName(info.getType());
    }

    public boolean isWritable() {
        return info.isWritable();
    }
}
