/*
 * Action handler that reads the controller's target when clicked and passes it to ProjectOpener's
 * static execute, so the current target is always the one used.
 */
package com.hp.b.a.a.a.ui.window;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExecuteActionListener implements ActionListener
{

	ExecuteActionListener(ProjectOpener openerwindow)
	{
		controller = openerwindow;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		ProjectOpener.execute(ProjectOpener.getTarget(controller));
	}

	final ProjectOpener controller;
}
