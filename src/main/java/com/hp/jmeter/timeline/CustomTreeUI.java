/*
 * BasicTreeUI that treats no mouse event as a toggle event, so clicks do not expand or collapse
 * nodes through this UI; it keeps the owning TreeOwner.
 */
package com.hp.jmeter.timeline;

import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicTreeUI;

final class CustomTreeUI
				extends BasicTreeUI
{
	@Override
	protected boolean isToggleEvent(MouseEvent mouseevent)
	{
		return false;
	}

	final TreeOwner tree;

	private CustomTreeUI(TreeOwner treeOwner)
	{
		tree = treeOwner;
	}

	CustomTreeUI(TreeOwner treeOwner, AccessMarker accessmarker)
	{
		this(treeOwner);
	}
}
