/*
 * Adapts a Swing ProgressMonitor to the Progress interface. The monitor starts with a range of 0
 * to 0, so setMaximum should be called before progress values fall inside the range. Each
 * setProgress stores the value, forwards it to the monitor and, if the user has cancelled the
 * dialog, throws CancellationException to stop the caller.
 */
package com.hp.jmeter.timeline;

import com.hp.jmeter.graph.Progress;

import java.awt.Component;
import java.util.concurrent.CancellationException;

import javax.swing.ProgressMonitor;

public class ProgressReporter
				implements Progress
{
	/**
	 * Creates a progress reporter backed by a progress monitor on the given component.
	 */
	public ProgressReporter(Component component, String note)
	{
		monitor = new ProgressMonitor(component, note, null, 0, 0);
	}

	@Override
	public int getMaximum()
	{
		return this.monitor.getMaximum();
	}

	@Override
	public void setMaximum(int maximum)
	{
		this.monitor.setMaximum(maximum);
	}

	@Override
	public int getProgress()
	{
		// Returns the last value stored by setProgress, kept in this object alongside the monitor.
		return this.progress;
	}

	@Override
	public void setProgress(int progress)
					throws CancellationException
	{
		// Stored before forwarding, so getProgress reflects the value even when the cancel check
		// throws.
		this.progress = progress;
		this.monitor.setProgress(progress);
		if (this.monitor.isCanceled())
			throw new CancellationException();
	}

	private final ProgressMonitor monitor;
	private int progress;
}
