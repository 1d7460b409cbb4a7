/*
 * Action handler that closes the ProjectOpener, the same close call that WindowEventHandler makes
 * when the window is closing.
 */
package com.hp.b.a.a.a.ui.window;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener
{

	CancelActionListener(ProjectOpener openerwindow)
	{
		controller = openerwindow;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		controller.close();
	}

	final ProjectOpener controller;
}
