/*
 * A Runnable that brings up a ProjectOpener by running prepare, setUp and configure, in that
 * order, before calling start.
 */
package com.hp.b.a.a.a.ui.window;

class StartupTask
	implements Runnable
{

	StartupTask(ProjectOpener openerwindow)
	{
		controller = openerwindow;
	}

	@Override
	public void run()
	{
		ProjectOpener.prepare(controller);
		ProjectOpener.setUp(controller);
		ProjectOpener.configure(controller);
		controller.start();
	}

	final ProjectOpener controller;
}
