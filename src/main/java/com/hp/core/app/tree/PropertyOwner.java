package com.hp.core.app.tree;

import com.hp.ui.tree.PropertyGroup;

/** What a session's data can belong to that holds a group of properties. */
public interface PropertyOwner {
    PropertyGroup getPropertyGroup();
}
