/*
 * Action handler that ends the controller's flow by calling finish with false, the opposite of
 * ConfirmActionListener, which calls finish with true.
 */
package com.hp.b.a.a.a.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class ResetActionListener implements ActionListener
{

	ResetActionListener(GroupComboListener groupcombolistener)
	{
		controller = groupcombolistener;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		JComboBox jcombobox = (JComboBox)controller.getInput(1);
		controller.finish(false);
	}

	final GroupComboListener controller;
}
