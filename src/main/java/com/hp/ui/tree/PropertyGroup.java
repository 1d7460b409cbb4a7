package com.hp.ui.tree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A group of items under one key (a node whose items the user picks from),
 * with the name of the tree it belongs to.
 */
public class PropertyGroup {
    private final String key;
    private final String name;
    private final String title;
    private final String treeName;
    private final List<PropertyItem> items = new ArrayList<>();

    public PropertyGroup(String key, String name, String title, String treeName) {
        this.key = key;
        this.name = name;
        this.title = title;
        this.treeName = treeName;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getTreeName() {
        return treeName;
    }

    public void add(PropertyItem item) {
        items.add(item);
    }

    public Iterator items() {
        return items.iterator();
    }

    @Override
    public String toString() {
        return title;
    }
}
