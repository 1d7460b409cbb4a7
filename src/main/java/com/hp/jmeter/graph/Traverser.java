/*
 * Walks a Header2's node tree depth-first from a root, marking each node visited and optionally
 * reporting progress. The constructor caches the source's nodes, its tree and the tree's top-level
 * children. traverse() then prepares the source, walks the whole tree and only afterwards reads
 * its start time. Progress advances per visited node by the ratio of top-level children to total
 * nodes, and the static Context.debug switch cuts the walk short.
 */
package com.hp.jmeter.graph;

import com.hp.jmeter.core.Binding2;
import com.hp.jmeter.core.Header2;
import com.hp.jmeter.core.RootNode;

import java.util.Stack;

public abstract class Traverser
{
	/**
	 * Creates an instance cached for incremental traversal
	 */
	public Traverser(Progress progress, Header2 source)
	{
		this.source = source;
		this.nodes = this.source.getNodes();
		this.total = nodes.length;
		this.tree = this.source.getTree();
		this.leaves = this.tree.getChildren();
		this.progress = progress;
	}

	protected void traverse()
	{
		// The source is prepared before the walk, and the start time is read only after the walk
		// returns.
		this.source.prepare();
		traverse(this.tree, null, this.progress);
		this.startTime = this.source.getStartTime();
	}

	public void traverse(Binding2 root, Binding2 stop, Progress progressMonitor)
	{
		boolean debug = Context.debug;
		int leafCount = leaves.length;
		// Example: 4 top-level children over 8 nodes gives a step of 0.5, so after three visited
		// nodes the sum is 1.5 and the reported value is 1. After all 8 the sum reaches 4,
		// matching the final setProgress(leafCount).
		double fractionStep = leafCount / (double) total;
		double fractionSum = 0.0;
		int percent;
		Stack stack = new Stack();
		stack.push(root);
		while (stack.size() > 0)
		{
			Binding2 node = (Binding2) stack.pop();
			if (debug)
			{
				// In debug mode only the first node's children are fetched
				node.getChildren();
				break;
			}
			// Flags are set here but never cleared, so nodes reached in an earlier call are not
			// pushed again.
			node.visited = true;
			if (progressMonitor != null)
			{
				fractionSum += fractionStep;
				percent = (int) fractionSum;
			    // With a ProgressReporter this call throws CancellationException once the user
			    // cancels, which ends the walk.
			    progressMonitor.setProgress(percent);
			}
			// The stop node is marked visited and counted for progress, but its subtree is not
			// pushed.
			if (node == stop)
				continue;
			//
			// Depth-first traversal
			//
			Binding2[] children = node.getChildren();
			// Pushing children in reverse makes the first child pop first, so siblings are visited
			// left to right; null and already-visited children are skipped.
			for (int i = children.length - 1; i >= 0; --i)
			{
				Binding2 child = children[i];
				if ((child != null) && (!child.visited))
				{
					stack.push(child);
				}
			}
		}
		if (debug || progressMonitor != null)
		    progressMonitor.setProgress(leafCount);
	}

	protected Binding2[] nodes;
	protected Binding2[] leaves;
	protected Header2 source;
	protected RootNode tree;
	protected Progress progress;
	protected int total;
	protected long startTime;
}
