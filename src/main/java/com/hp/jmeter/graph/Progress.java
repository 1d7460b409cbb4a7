package com.hp.jmeter.graph;

import java.util.concurrent.CancellationException;

public interface Progress
{

	public abstract int getProgress();

	public abstract void setMaximum(int maximum);

	/**
	 * Sets the current progress.
	 * @param progress The new progress value.
	 * @throws CancellationException if the operation was canceled
	 */
	public abstract void setProgress(int progress) throws CancellationException;

	public abstract int getMaximum();

}
