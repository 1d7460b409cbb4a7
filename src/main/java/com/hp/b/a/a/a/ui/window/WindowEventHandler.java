/*
 * A window listener that forwards closing, iconify and deiconify events to the ProjectOpener.
 * Closing the window therefore goes through the same close call as the cancel button.
 */
package com.hp.b.a.a.a.ui.window;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowEventHandler extends WindowAdapter
{

	WindowEventHandler(ProjectOpener openerwindow)
	{
		super();
		controller = openerwindow;
	}

	@Override
	public void windowClosing(WindowEvent windowevent)
	{
		controller.close();
	}

	@Override
	public void windowIconified(WindowEvent windowevent)
	{
		controller.onIconified();
	}

	@Override
	public void windowDeiconified(WindowEvent windowevent)
	{
		controller.onDeiconified();
	}

	final ProjectOpener controller;
}
