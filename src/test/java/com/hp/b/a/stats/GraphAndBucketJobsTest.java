package com.hp.b.a.stats;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.hp.b.a.tasks.LookupTable;
import com.hp.b.a.tasks.MethodKey;
import com.hp.b.a.tasks.Owner;
import com.hp.b.a.tasks.PairedCounts;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.jmeter.pagecache.Lease;
import com.hp.jmeter.pagecache.Node;
import com.hp.sets.DisplayOptions;
import org.junit.jupiter.api.Test;

class GraphAndBucketJobsTest {
    private static Node node(long offset, int depth, Node... children) {
        MethodKey key = new MethodKey("", new LookupTable(new Owner("p"), "C"), "m" + offset, null, "", false);
        Node node = new Node(key, offset, depth);
        Lease[] leases = new Lease[children.length];
        for (int i = 0; i < children.length; i++)
            leases[i] = new Lease(children[i], 0);
        node.setChildren(leases);
        return node;
    }

    @Test
    void criticalPathStartsAtRootsThenAtUnreachedNodesByHighestOffset() {
        Node leaf = node(1, 2);
        Node root = node(3, 0, node(2, 1, leaf));
        Node c = node(5, 1);
        Node d = node(9, 2, c);
        c.setChildren(new Lease[] {new Lease(d, 0)});
        Node[] nodes = {leaf, root, c, d};

        CriticalPath path = new CriticalPath(0, nodes, "x");
        assertArrayEquals(new Node[] {root, d}, path.getCriticalNodes());
        assertEquals(4, path.getCount());
        assertEquals(1, path.getValue(1));
    }

    @Test
    void indexedSeriesKeepsCountBucketsInTimeOrder() {
        ProtocolContext session = new ProtocolContext();
        IndexedSeries series = new IndexedSeries(1) {
            @Override
            public void update(DisplayOptions options) {
            }

            @Override
            public void release() {
            }
        };
        PairedCounts late = new PairedCounts(session), early = new PairedCounts(session);
        series.insert(20, new PairedCounts[] {late});
        series.insert(10, new PairedCounts[] {early});
        assertEquals(2, series.getCount());
        assertSame(early, series.getBucket(0, 0));
        assertEquals(20, series.getTotal());
        assertEquals("10", series.getLabel(0));
    }
}
