package com.hp.app.core.data.model;

import com.hp.ui.tree.PropertyItem;

/**
 * A counter group and the name of the node (group of the results window) it belongs to.
 */
public class CounterInfo {
    private final String groupName;
    private final PropertyItem item;

    public CounterInfo(String groupName, PropertyItem item) {
        this.groupName = groupName;
        this.item = item;
    }

    public String getGroupName() {
        return groupName;
    }

    public PropertyItem getItem() {
        return item;
    }
}
