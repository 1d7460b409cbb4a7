package com.hp.ui.tree;

import com.hp.collections.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An item whose values the program shows and edits: its properties
 * ({@link com.hp.tool.core.model.property.PropertyEntry}), the tree of its
 * nodes, and the tasks to run when it is refreshed. What the item is (where its
 * values come from) is its subclass's.
 */
public abstract class PropertyItem {
    private final List<Task> listeners = new ArrayList<>();
    private TreeNodeView selected;

    public abstract String getId();

    public abstract String getKey();

    /** The properties of the item, in order. */
    public abstract Iterator getEntries();

    /** The nodes of the item's tree ({@link TreeNode}), in order. */
    public abstract Iterator nodeIterator();

    public abstract int getItemCount();

    public abstract int getSampleCount();

    public abstract int getRequestCount();

    public boolean isEmpty() {
        return !getEntries().hasNext() && !nodeIterator().hasNext();
    }

    public void addListener(Task listener) {
        listeners.add(listener);
    }

    /** Runs the tasks of the item, as its values have changed. */
    public void refresh() {
        for (Task listener : new ArrayList<>(listeners)) {
            listener.execute();
        }
    }

    /** The node the user picked. */
    public void select(TreeNodeView node) {
        selected = node;
    }

    public TreeNodeView getSelected() {
        return selected;
    }
}
