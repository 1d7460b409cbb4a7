/*
 * Task that reloads a TimelineGraph's samples with its updating flag set to true during the reload
 * and to false afterward.
 */
package com.hp.jmeter.timeline;

import com.hp.collections.Task;

class TaskCallback
				implements Task
{
	@Override
	public void execute()
	{
		TimelineGraph.setUpdating(owner, true);
		TimelineGraph.reloadSamples(owner);
		TimelineGraph.setUpdating(owner, false);
	}

	final TimelineGraph owner;

	TaskCallback(TimelineGraph tgraph)
	{
		owner = tgraph;
	}
}
