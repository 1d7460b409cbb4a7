/*
 * Starts a ResultRemover loader on construction and gives package classes static access to
 * progress, the NodeComboListener queue, the logger and a synchronized finished flag. runLoop sets
 * the flag, queues a LoadTask on the Swing event thread, and then polls isFinished between
 * NodeComboListener.pause(1) calls. Because isFinished inverts the stored flag when debugFlag is
 * clear, the wait ends only once clearFinished has been called. With debugFlag set, the loop makes
 * one check and returns.
 */
package com.hp.monitor.task;

import java.util.List;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import com.hp.cli.Launcher;

public class Waiter
{
	private ResultRemover loader;
	
	private NodeComboListener queue;
	
	private static Logger logger = Launcher.getLogger();
	
	private int progress = 0;
	
	/**
	 * Read and written only through the synchronized methods, which guard it with this instance's
	 * monitor.
	 */
	private boolean finished = false;
	
	public Waiter(List parent, int child, int versionType)
	{
		queue = new NodeComboListener();
		// The queue already exists when the loader is started.
		loader = new ResultRemover(this, parent, child, versionType);
		loader.start();
	}
	
	private void runLoop()
	{
		boolean xorSeed = Connector.debugFlag;
		// Set before the task is queued, so only a clearFinished call from this point on ends the
		// wait.
		markFinished();
		SwingUtilities.invokeLater(new LoadTask(this));
		do
		{
			if (isFinished())
				break;
			NodeComboListener.pause(1);
		} while (!xorSeed);
	}
	
	private synchronized void markFinished()
	{
		finished = true;
	}
	
	private synchronized void clearFinished()
	{
		finished = false;
	}
	
	// the stored flag is reported inverted unless Connector.debugFlag is set
	private synchronized boolean isFinished()
	{
		boolean xflag;
		boolean xor = finished;
		// With the flag clear, a stored true reads as false and keeps runLoop waiting.
		if (!Connector.debugFlag)
			xor = !xor;
		xflag = xor;
		return xflag;
	}
	
	/**
	 * Returns the value just assigned.
	 */
	static int setProgress(Waiter waiter, int newProgress)
	{
	    return waiter.progress = newProgress;
    }
	
	static void runLoopFor(Waiter waiter)
	{
	    waiter.runLoop();
    }
	
	static NodeComboListener getQueue(Waiter waiter)
	{
	    return waiter.queue;
    }
	

	static Logger getLogger()
	{
	    return logger;
    }
	

	static int getProgress(Waiter waiter)
	{
	    return waiter.progress;
    }

	static void markFinishedFor(Waiter waiter)
	{
	    waiter.markFinished();
    }
	

	static void clearFinishedFor(Waiter waiter)
	{
	    waiter.clearFinished();
    }
	

	static boolean isFinishedFor(Waiter waiter)
	{
	    return waiter.isFinished();
    }
}
