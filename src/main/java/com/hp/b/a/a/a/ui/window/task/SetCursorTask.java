/*
 * A Runnable that sets the given cursor on the window of the panel's ProjectOpener. It returns
 * without doing anything when the panel has no controller.
 */
package com.hp.b.a.a.a.ui.window.task;

import java.awt.Cursor;

import com.hp.b.a.a.a.ui.window.ProjectOpener;

class SetCursorTask
	implements Runnable
{

	SetCursorTask(TabbedPanelBase configvector, Cursor cursor)
	{
		panel = configvector;
		cursor1 = cursor;
	}

	@Override
	public void run()
	{
		ProjectOpener openerwindow = panel.controller;
		if (!TabbedPanelBase.guard)
		{
			if (openerwindow == null)
				return;
			openerwindow = panel.controller;
		}
		openerwindow.getWindow().setCursor(cursor1);
	}

	final TabbedPanelBase panel;
	final Cursor cursor1;
}
