/*
 * Keeps ModelNode state in step with the Swing tree. Before a path collapses or expands, the last
 * node on it is told to collapse or expand and then to update, in that order. It keeps the
 * ExpandModel it was built with; the TreeSentinel argument only selects the package-visible
 * constructor.
 */
package com.hp.jmeter.timeline;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

final class ModelExpandListener
				implements TreeWillExpandListener
{
	@Override
	public void treeWillCollapse(TreeExpansionEvent treeexpansionevent)
	{
		ModelNode xcell = (ModelNode) treeexpansionevent.getPath().getLastPathComponent();
		xcell.collapse();
		xcell.update();
	}

	@Override
	public void treeWillExpand(TreeExpansionEvent treeexpansionevent)
	{
		ModelNode xcell = (ModelNode) treeexpansionevent.getPath().getLastPathComponent();
		xcell.expand();
		xcell.update();
	}

	final ExpandModel model;

	private ModelExpandListener(ExpandModel expandmodel)
	{
		model = expandmodel;
	}

	ModelExpandListener(ExpandModel expandmodel, TreeSentinel treesentinel)
	{
		this(expandmodel);
	}
}
