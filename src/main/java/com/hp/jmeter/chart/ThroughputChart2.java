/*
 * Builds the same tracker-and-edge graph as SampleStatsChart, but weights nodes and edges with
 * counterB instead of counterA and accepts roots under a different flag mask. createModel makes a
 * Node per tracker, stores it in the tracker's tag field, and then links each tracker's sample
 * edges through those tags into Lease arrays. A combined flag value, built from root flags, is
 * passed with the graph to CriticalPath. createView shows that model in a CriticalPathView,
 * passing false where SampleStatsChart passes true. Comparison always yields null, and
 * isEquivalent always returns false.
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
import com.hp.collections.Messages;
import com.hp.b.a.a.a.grid.Ruler;
import java.util.Enumeration;
import java.util.Vector;

public final class ThroughputChart2 extends AbstractChartSpec {
    private static final String labels[];
    private static final String seriesNames[];
    private static String strings[] = {decode(prepare("")), decode(prepare("")),
                                       decode(prepare(""))};

    static {
        // Four labels and four series names are decoded here, one more of each than
        // SampleStatsChart.
        labels = new String[] {Messages.lookup(decode(prepare(""))),
                               Messages.lookup(decode(prepare(""))),
                               Messages.lookup(decode(prepare(""))),
                               Messages.lookup(decode(prepare("")))};
        seriesNames = new String[] {decode(prepare("")),
                                    decode(prepare("")), decode(prepare("")),
                                    decode(prepare(""))};
    }
    
    public ThroughputChart2() {
        // The constructor uses strings[1] and strings[2], and strings[0] goes to CriticalPath as
        // its third argument.
        super(strings[1], strings[2], labels[0], " ");
    }

    @Override
    public boolean accepts(Context ctx) {
        if (ctx == null) {
            return false;
        }
        if (ctx.getRoot() == null) {
            return false;
        }
        // A context is accepted only if it is non-null, has a root, and the root passes hasFlag
        // for this mask.
        if (ctx.getRoot().hasFlag(16779264)) {
            return true;
        }
        return false;
    }
    
    
    @Override
    public BaseListModel createModel(Context ctx, Options options) {
        Section root = ctx.getRoot();
        StatsTracker trackers[] = root.getTrackers();
        Node nodes[] = new Node[trackers.length];
        
        for (int i = 0; i < nodes.length; i++) {
            // The first pass must create and tag every Node before the second pass reads the tags
            // back from edge targets.
            nodes[i] = new Node(trackers[i].getClock(), trackers[i].getCounterB(), trackers[i].getDepth());
            // Storing the Node in the tracker's tag overwrites whatever an earlier model build
            // left there.
            trackers[i].tag = nodes[i];
        }
        
        for (int i = 0; i < nodes.length; i++) {
            Vector samp = trackers[i].getSamples();
            Lease a[] = new Lease[samp.size()];
            int  count = 0;
            for (Enumeration e = samp.elements(); e.hasMoreElements();) {
                Edge edge = (Edge)e.nextElement();
                StatsTracker tracker = edge.getTarget();
                // An edge's weight is its own counterB, not its target tracker's value.
                a[count++] = new Lease((Node)tracker.tag, edge.getCounterB());                
            }
            nodes[i].setChildren(a);
        }
        
        // Start at 0 when the root has flag 1, else at 2, then set bit 16 if the root has flag 16;
        // for example, a root with flag 16 but not flag 1 gives 2 | 16 = 18.
        int flag = root.hasFlag(1) ? 0 : 2;
        if (root.hasFlag(16)) 
            flag |= 16;
        CriticalPath model = new CriticalPath(flag, nodes, strings[0]);
        return model;
    }
        
    
    @Override
    public Ruler createView(Context ctx, Options options) {
        if (accepts(ctx)) {
            CriticalPath model = (CriticalPath)createModel(ctx, options);
            String title = getName();
            // The false argument is the one difference from SampleStatsChart's view construction.
            Ruler renderer = new CriticalPathView(title, model, false, labels, seriesNames);
            return renderer;
        }
        return null;
    }
    

    @Override
    public boolean isEquivalent(RecordParser cr, RecordParser prev) {
        return false;
    }
        
    @Override
    public Ruler createCompare(Context a,  Context b, Options params) {
        return null;
    }

    // Constants are stored masked; a short string gets an extra mask on its first character.
    private static char[] prepare(String s) {
        if (s.length() == 0) return new char[0];
        char chars[] = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x18;
        }
        return chars;
    }

    // Removes the rolling five-key mask and interns the result.
    private static String decode(char chars[]) {
        if (chars.length == 0) return "";
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 105;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
    
}
