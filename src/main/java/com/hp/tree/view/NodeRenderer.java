package com.hp.tree.view;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import com.hp.helpviewer.desktop.support.PayloadHolder;

/**
 * Shows each node of the navigation tree by the description of what it holds.
 */
class NodeRenderer extends DefaultTreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		Object holder = ((DefaultMutableTreeNode) value).getUserObject();
		if (holder instanceof PayloadHolder) {
			String text = ((PayloadHolder) holder).describe();
			setText(text);
			setToolTipText(text);
		}
		return this;
	}
}
