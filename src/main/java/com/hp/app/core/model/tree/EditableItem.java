package com.hp.app.core.model.tree;

/**
 * An item whose value the user may be allowed to change.
 */
public interface EditableItem {
    boolean isEditable();
}
