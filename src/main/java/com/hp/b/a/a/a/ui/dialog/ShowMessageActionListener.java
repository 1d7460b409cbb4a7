/*
 * Shows the controller's current message in a message dialog over the main frame.
 */
package com.hp.b.a.a.a.ui.dialog;

import com.hp.helpviewer.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ShowMessageActionListener implements ActionListener
{

	ShowMessageActionListener(GroupComboListener groupcombolistener)
	{
		controller = groupcombolistener;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		String s = controller.getMessage();
		// A null message means there is nothing to report, so no dialog opens.
		if (s != null)
			JOptionPane.showMessageDialog(MainFrame.getFrame(), s);
	}

	final GroupComboListener controller;
}
