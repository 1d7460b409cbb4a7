package com.hp.tool.core.model.tree;

import java.util.List;

import javax.swing.JComponent;

/**
 * A value made of other values ({@link com.hp.ui.tree.CellValue}), browsed in a view of its own.
 */
public interface NodeValue {
    /** The values the node holds, in order. */
    List getElements();

    /** A view that browses the node. */
    JComponent getComponent();
}
