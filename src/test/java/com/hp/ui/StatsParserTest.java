package com.hp.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StatsParserTest {
    private static final long K = 1024;

    @Test
    void readsADetailLine() throws Exception {
        StatsParser parser = new StatsParser();
        assertTrue(parser.accept("2019-03-04T10:15:09.001+0100: 7.000: [Full GC (Allocation Failure) 7.000: "
                + "[Tenured: 10943K->8765K(10944K), 0.0345000 secs] 15359K->8765K(15872K), "
                + "[Metaspace: 2953K->2953K(12288K)], 0.0346000 secs] [Times: user=0.03 sys=0.00, real=0.03 secs]"));
        assertTrue(parser.isSet());
        MemoryStats stats = parser.stats;
        assertEquals(15, stats.getType());
        assertEquals(7.0, stats.getTimestamp(), 1e-9);
        assertEquals(0.0346, stats.getDuration(), 1e-9);
        assertEquals(15359 * K, stats.getHeapBefore());
        assertEquals(8765 * K, stats.getHeapAfter());
        assertEquals(15872 * K, stats.getHeapTotal());
        assertEquals(2953 * K, stats.getThirdGenUsedBefore());
        assertEquals(12288 * K, stats.getThirdGenCapacity());
    }

    @Test
    void joinsALineCutByAConcurrentPhase() throws Exception {
        StatsParser parser = new StatsParser();
        assertTrue(parser.accept("2019-03-04T10:15:09.001+0100: 5.000: [GC (Allocation Failure) 5.000: "
                + "[DefNew: 4416K->512K(4928K), 0.0052000 secs] 6000K->2500K(15872K), 0.0053000 secs]"));
        MemoryStats before = parser.stats;
        assertTrue(parser.accept("2019-03-04T10:15:10.123+0100: 5.123: [GC 5.123: [ParNew5.124: [CMS-concurrent-abortable-preclean: 0.010/0.150 secs]"
                + " [Times: user=0.02 sys=0.00, real=0.15 secs] "));
        assertFalse(parser.isSet());
        // the cut line's stamp is not the earlier record's
        assertEquals("2019-03-04T10:15:09.001+0100", before.getTimestampText());
        assertTrue(parser.accept(": 4416K->512K(4928K), 0.0052000 secs] 6000K->2500K(15872K), 0.0053000 secs]"
                + " [Times: user=0.01 sys=0.00, real=0.01 secs] "));
        assertTrue(parser.isSet());
        assertEquals(10, parser.stats.getType());
        assertEquals(6000 * K, parser.stats.getHeapBefore());
        assertEquals(0.0053, parser.stats.getDuration(), 1e-9);
    }
}
