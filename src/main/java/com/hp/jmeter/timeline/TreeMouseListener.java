/*
 * Routes mouse clicks on the owner's tree to TreeItem.handleClick. With Constants.mode 0 it finds
 * the path under the pointer, returns when the click hits no row, and passes on the path's last
 * component. In other modes it passes the path object itself.
 */
package com.hp.jmeter.timeline;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

final class TreeMouseListener
				extends MouseAdapter
{
	@Override
	public void mouseClicked(MouseEvent mouseevent)
	{
		// getPathForLocation returns null when the point is not on a row.
		TreePath path = TreeOwner.getTree(tree).getPathForLocation(mouseevent.getX(), mouseevent.getY());
		Object obj = path;
		if (Constants.mode == 0)
		{
			if (obj == null)
				return;
			obj = path.getLastPathComponent();
		}
		TreeItem.handleClick((TreeItem) obj, mouseevent);
	}

	final TreeOwner tree;

	private TreeMouseListener(TreeOwner treeOwner)
	{
		super();
		tree = treeOwner;
	}

	TreeMouseListener(TreeOwner treeOwner, AccessMarker accessmarker)
	{
		this(treeOwner);
	}
}
