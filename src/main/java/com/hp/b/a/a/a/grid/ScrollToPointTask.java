/*
 * A Runnable that moves a scroll pane's viewport so the given point sits at its top-left corner.
 * Because it is a Runnable, it can be queued to run later rather than called directly.
 */
package com.hp.b.a.a.a.grid;

import java.awt.Point;

import javax.swing.JScrollPane;

class ScrollToPointTask
	implements Runnable
{

	ScrollToPointTask(AbstractConfigPanel abstractconfigpanel, JScrollPane jscrollpane, Point point1)
	{
		panel = abstractconfigpanel;
		scrollPane = jscrollpane;
		point = point1;
	}

	@Override
	public void run()
	{
		scrollPane.getViewport().setViewPosition(point);
	}

	final AbstractConfigPanel panel;
	final JScrollPane scrollPane;
	final Point point;
}
