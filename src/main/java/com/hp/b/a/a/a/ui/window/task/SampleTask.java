/*
 * Takes one item from the runner's source. If the item is a Context, the task shows it on the
 * runner's target under the runner's name, and then posts a new MainWindow back to the source.
 */
package com.hp.b.a.a.a.ui.window.task;

import com.hp.jmeter.graph.Context;
import com.hp.tools.core.client.desktop.widgets.MainWindow;
import com.hp.app.core.tasks.BottomTabListener;

class SampleTask
	implements Runnable
{

	SampleTask(ResultUpdater resultupdater)
	{
		runner = resultupdater;
	}

	@Override
	public void run()
	{
		try
		{
			BottomTabListener infowindow = ResultUpdater.getSource(runner).poll();
			if (TabbedPanelBase.guard)
				return;
			if (infowindow instanceof Context)
				ResultUpdater.getTarget(runner).show(ResultUpdater.getName(runner), (Context)infowindow);
		}
		catch (Throwable throwable)
		{
			// The same post is made before any error is rethrown, so the source still receives its
			// follow-up entry when showing fails.
			ResultUpdater.getSource(runner).post(new MainWindow(this, 0));
			throw throwable;
		}
		ResultUpdater.getSource(runner).post(new MainWindow(this, 0));
	}

	final ResultUpdater runner;
}
