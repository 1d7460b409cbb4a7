/*
 * Button handler that passes true to the controller's finish; ResetActionListener is its
 * counterpart and passes false.
 */
package com.hp.b.a.a.a.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmActionListener implements ActionListener
{

	ConfirmActionListener(GroupComboListener groupcombolistener)
	{
		controller = groupcombolistener;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		controller.finish(true);
	}

	final GroupComboListener controller;
}
