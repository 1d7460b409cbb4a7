/*
 * Action handler that opens the URL given at construction through MainFrame.openUrl each time the
 * action fires.
 */
package com.hp.b.a.a.a.ui.window;

import com.hp.helpviewer.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenUrlActionListener implements ActionListener
{

	OpenUrlActionListener(ProjectOpener openerwindow, String s)
	{
		controller = openerwindow;
		url = s;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		MainFrame.openUrl(url);
	}

	final String url;
	final ProjectOpener controller;
}
