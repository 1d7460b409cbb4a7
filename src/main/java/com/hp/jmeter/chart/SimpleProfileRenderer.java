/*
 * Builds a simpler critical-path tree than ProfileTreeRenderer. createModel turns each
 * StatsTracker of the root section into a Node carrying counterH and depth, then links children
 * through Lease objects carrying each edge's counterH, with no subtraction step. The CriticalPath
 * mode always includes 16. createView shows the tree in a two-column CriticalPathView only when
 * accepts finds the required root flags, and no comparison is offered.
 */
package com.hp.jmeter.chart;

import com.hp.jmeter.pagecache.Lease;
import com.hp.jmeter.pagecache.Node;
import com.hp.jmeter.core.Edge;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.core.Section;
import com.hp.jmeter.core.StatsTracker;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.timeline.CriticalPathView;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.CriticalPath;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.collections.Messages;

import java.util.Enumeration;
import java.util.Vector;

public final class SimpleProfileRenderer
	extends AbstractChartSpec
{
	private static String[] stringTable =
	{
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))
	};
	
	private static final String[] headers;
	private static final String[] columnKeys;
	
	
	static {
		headers = new String[] {
			Messages.lookup(decodeString(decodeChars(""))),
			Messages.lookup(decodeString(decodeChars("")))
		};
		columnKeys = new String[] {
			decodeString(decodeChars("")),
			decodeString(decodeChars(""))
		};
	}
	
	public SimpleProfileRenderer() {
		// The constructor passes stringTable[1] and stringTable[0] in that order; createModel uses
		// the remaining entry, stringTable[2].
		super(stringTable[1], stringTable[0], headers[0], " "); //$NON-NLS-1$
	}
	
	@Override
	public boolean accepts(Context context) {
		if (context == null) {
			return false;
		}
		Section section = context.getRoot();
		if (section == null) {
			return false;
		}
		section = context.getRoot();
		// Acceptance depends only on hasAnyFlag with mask 67117056 on the root section; a null
		// context or null root gives false.
		return section.hasAnyFlag(67117056);
	}
	
	@Override
	public BaseListModel createModel(Context context,
			Options options) {
		Section section = context.getRoot();
		StatsTracker[] trackers = section.getTrackers();
		int len = trackers.length;
		Node[] nodes = new Node[len];
		int i = 0;
		for (; i < len; ++i) {
			nodes[i] = new Node(trackers[i].getClock(),
					trackers[i].getCounterH(),
					trackers[i].getDepth());
			// The tag must be set on every tracker before the second loop runs, because that loop
			// reads target.tag to find each child Node.
			trackers[i].tag = nodes[i];
		}
		for (int j = 0; j < len; ++j) {
			Vector v = trackers[j].getSamples();
			Lease[] leases = new Lease[v.size()];
			int n = 0;
			for (Enumeration e = v.elements(); e.hasMoreElements();) {
				Edge edge = (Edge) e.nextElement();
				
				StatsTracker target = edge.getTarget();
				
				// Each lease pairs the child's Node with the edge's raw counterH value; there is
				// no clamping as in ProfileTreeRenderer.
				leases[n++] =
					new Lease((Node) target.tag,
							edge.getCounterH());
			}
			nodes[j].setChildren(leases);
		}
		
		
		// The mode is 2 | 16 = 18 when hasAnyFlag(1) is false and 16 when it is true.
		return new CriticalPath(
				((section.hasAnyFlag(1) ? 0 : 2)
						| 16),
						nodes, stringTable[2]
		);
	}
	
	@Override
	public Ruler createView(Context context, Options options) {
		if (! accepts(context)) {
			return null;
		}
		CriticalPath path = (CriticalPath) createModel(context, options);
		return new CriticalPathView(getName(),
				path, false,
				headers, columnKeys);
	}
	
	@Override
	public boolean isEquivalent(RecordParser first,
			RecordParser second) {
		// As in ProfileTreeRenderer, no comparison view exists: isEquivalent is false and
		// createCompare returns null.
		return false;
	}
	
	@Override
	public Ruler createCompare(Context context1,
			Context context2,
			Options options) {
		return null;
	}
	
	// XOR-decodes the first character of a one-character string
	private static char[] decodeChars(String s) {
		
		char[] chars = s.toCharArray();
		if (chars.length >= 2)
			return chars;
		
		if (chars.length != 0) {
			chars[0] ^= 35;
		}
		return chars;
	}
	
	// XOR-decodes every character with a five-byte repeating key
	private static String decodeString(char[] chars) {
		for (int k = 0; k < chars.length; ++k) {
			switch (k % 5) {
			case 0: {
				chars[k] ^= 82;
				break;
			}
			case 1: {
				chars[k] ^= 100;
				break;
			}
			case 2: {
				chars[k] ^= 76;
				break;
			}
			case 3: {
				chars[k] ^= 30;
				break;
			}
			default: {
				chars[k] ^= 35;
			}
			}
		}
		
		// Interning makes equal decoded values share one String instance.
		return new String(chars).intern();
	}
	
}
