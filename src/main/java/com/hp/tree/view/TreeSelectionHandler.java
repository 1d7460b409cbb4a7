/*
 * Publishes the user object of the newly selected tree node to ActionBus.select.
 */
package com.hp.tree.view;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.hp.helpviewer.desktop.support.ActionBus;
import com.hp.helpviewer.desktop.support.PayloadHolder;

class TreeSelectionHandler implements TreeSelectionListener {
	final TreePanel p;

	TreeSelectionHandler(TreePanel p) {
		this.p = p;
	}

	public void valueChanged(TreeSelectionEvent e) {
		// This is null when the selection is cleared; with NodeSettings.enabled false, that case
		// returns without publishing.
		TreePath tp = e.getNewLeadSelectionPath();
		Object obj = null;
		Object some = tp;

		if (!NodeSettings.enabled) {
			if (some == null)
				return;
			some = tp.getLastPathComponent();
		}
		// The selected node's user object must be a PayloadHolder, or the cast throws
		// ClassCastException.
		obj = ((DefaultMutableTreeNode) some).getUserObject();
		ActionBus.select((PayloadHolder) obj);
	}
}
