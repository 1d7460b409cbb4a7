/*
 * Action handler that calls the controller's perform method, which keeps the button wiring
 * separate from the work itself.
 */
package com.hp.b.a.a.a.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PerformActionListener implements ActionListener
{

	PerformActionListener(GroupComboListener groupcombolistener)
	{
		controller = groupcombolistener;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		controller.perform();
	}

	final GroupComboListener controller;
}
