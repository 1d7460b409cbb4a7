/*
 * Before a Swing tree path expands or collapses, tells the TreeItem at its end to expand or
 * collapse, with no separate update step. The last path component must be a TreeItem or the cast
 * fails; the AccessMarker argument only picks the package constructor.
 */
package com.hp.jmeter.timeline;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

final class TreeExpandHandler
				implements TreeWillExpandListener
{
	@Override
	public void treeWillExpand(TreeExpansionEvent event)
	{
		((TreeItem) event.getPath().getLastPathComponent()).expand();
	}

	@Override
	public void treeWillCollapse(TreeExpansionEvent event)
	{
		((TreeItem) event.getPath().getLastPathComponent()).collapse();
	}

	final TreeOwner tree;

	private TreeExpandHandler(TreeOwner tree)
	{
		this.tree = tree;
	}

	TreeExpandHandler(TreeOwner treeowner, AccessMarker accessmarker)
	{
		this(treeowner);
	}
}
