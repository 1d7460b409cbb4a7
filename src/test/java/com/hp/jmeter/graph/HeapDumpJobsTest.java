package com.hp.jmeter.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.jmeter.HeapDumps;
import com.hp.jmeter.core.Binding2;
import com.hp.jmeter.core.Header2;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.pagecache.PageIndex;
import com.hp.jmeter.pagecache.PageRef;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** Opening a heap dump of the tests' own JVM, as File > Open does. */
class HeapDumpJobsTest {
    @Test
    void theGraphIsBuiltAndLabeledWithSubtreeTotals() throws Exception {
        RecordParser dump = HeapDumps.read();
        Header2 graph = dump.getHeader();
        Binding2[] nodes = graph.getNodes();
        assertEquals(dump.getCount(), nodes.length);
        assertTrue(graph.isLabeled());
        for (int i = 0; i < nodes.length; i++) {
            assertEquals(i, nodes[i].index);
        }
        // the roots' subtrees share out what a traversal from the root reaches
        new Traverser(null, graph) {
        }.traverse(graph.getTree(), null, null);
        long reached = graph.getRemainingTime();
        long shared = 0;
        for (Binding2 root : graph.getTree().getChildren()) {
            assertSame(graph.getTree(), root.getParent());
            shared += root.getTotal();
        }
        assertEquals(reached, shared);
        assertTrue(reached > 0 && reached <= graph.getTotal());
        // a node's total is its own size and its children's in the labeled tree
        Binding2 probe = find(nodes, HeapDumps.Probe.class.getName());
        long children = 0;
        for (Binding2 child : probe.getChildren()) {
            if (child != null && child.getParent() == probe) {
                children += child.getTotal();
            }
        }
        assertEquals(probe.getSelf() + children, probe.getTotal());
        // the dump's depth is the labeled tree's: its longest chain down from a root
        int deepest = 0;
        for (Binding2 node : nodes) {
            int depth = 0;
            for (Binding2 up = node; up != null && up != graph.getTree(); up = up.getParent()) {
                depth++;
            }
            deepest = Math.max(deepest, depth);
        }
        assertEquals(deepest, dump.getDepth());
    }

    @Test
    void measurementCandidatesAreTheBiggestHoldersOfEachKind() throws Exception {
        Header2 graph = HeapDumps.read().getHeader();
        HeapDumps.Counter progress = new HeapDumps.Counter();
        Vector candidates = new PageSelector(progress, graph).selectPages();
        assertEquals(progress.getMaximum(), progress.getProgress());
        assertFalse(candidates.isEmpty());
        Map<String, Integer> kinds = new HashMap<>();
        for (Object candidate : candidates) {
            NodeMeasurement measurement = (NodeMeasurement) candidate;
            assertTrue(measurement.time >= 1024);
            assertTrue(measurement.time >= measurement.node.getSelf());
            kinds.merge(measurement.node.getPath().describe(true), 1, Integer::sum);
        }
        assertTrue(kinds.size() <= 18);
        assertTrue(kinds.values().stream().allMatch(n -> n == 1), kinds.toString());
    }

    @Test
    void aPageIndexCoversItsObjectsRegionOfTheDump() throws Exception {
        Binding2 probe = find(HeapDumps.read().getHeader().getNodes(), HeapDumps.Probe.class.getName());
        PageIndex index = new PageIndex(probe);
        index.setPages(new PageRef[] { new PageRef("probe", index), new PageRef("pinned", index, true) });
        assertEquals(1, index.getLastIndex());
        assertEquals(probe.getStart() + index.getLength(), index.getEnd());
        assertTrue(index.getLength() > 0);
    }

    private static Binding2 find(Binding2[] nodes, String type) {
        for (Binding2 node : nodes) {
            if (node.getTypeName().equals(type)) {
                return node;
            }
        }
        throw new AssertionError(type);
    }
}
