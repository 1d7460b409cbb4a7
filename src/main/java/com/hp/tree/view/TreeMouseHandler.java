/*
 * Turns mouse activity on a JTree into TreeController calls. Presses and releases that are popup
 * triggers go to showPopupMenu, and clicks go to nodeClicked with the click count, each with the
 * node under the pointer.
 */
package com.hp.tree.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.hp.helpviewer.ui.TreeController;

/**
 * Forwards popup triggers and clicks on tree nodes to the controller
 * 
 *
 */
class TreeMouseHandler extends MouseAdapter {

	private TreeController panel;

	public TreeMouseHandler(TreeController panel) {
		super();
		this.panel = panel;
	}

	/**
	 * Presses and releases both route to handleEvent because platforms differ in which of the two
	 * reports isPopupTrigger. The source is cast to JTree, so attaching this to another component
	 * throws ClassCastException.
	 */
	public void mousePressed(MouseEvent e) {
		handleEvent(e, (JTree) e.getComponent());
	}

	public void mouseReleased(MouseEvent e) {
		handleEvent(e, (JTree) e.getComponent());
	}

	private void handleEvent(MouseEvent e, JTree pnl) {
		boolean hidden = NodeSettings.enabled;
		// With NodeSettings.enabled false, a non-trigger event returns here, and the placeholder 1
		// is replaced by the real pointer x.
		int x = e.isPopupTrigger() ? 1 : 0;
		if (!hidden) {
			if (x == 0)
				return;
			x = e.getX();
		}
		TreePath mytree = pnl.getPathForLocation(x, e.getY());

		Object someobj = mytree;

		if (!hidden) {
			// getPathForLocation returns null when the pointer is below the last row, so this
			// early return avoids dereferencing it.
			if (someobj == null)
				return;
			someobj = mytree.getLastPathComponent();
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) someobj;
		if (node != null)
			panel.showPopupMenu(node, e);
	}

	public void mouseClicked(MouseEvent e) {
		// The count is forwarded unchanged, for example 2 for a double click.
		int count = e.getClickCount();
		TreePath mytree = ((JTree) e.getComponent()).getPathForLocation(
				e.getX(), e.getY());
		Object someobj = mytree;

		if (!NodeSettings.enabled) {
			if (someobj == null)
				return;
			someobj = mytree.getLastPathComponent();
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) someobj;
		if (node != null)
			panel.nodeClicked(node, count);
	}
};
