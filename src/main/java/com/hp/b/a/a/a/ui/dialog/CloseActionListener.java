/*
 * Button handler that disposes the dialog held by the given GroupComboListener, closing it without
 * calling finish.
 */
package com.hp.b.a.a.a.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener
{

	CloseActionListener(GroupComboListener groupcombolistener)
	{
		controller = groupcombolistener;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		controller.dialog.dispose();
	}

	final GroupComboListener controller;
}
