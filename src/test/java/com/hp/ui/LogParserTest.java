package com.hp.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.hp.perf.model.tasks.TaskException;

class LogParserTest {
    private static final long K = 1024;

    @Test
    void readsALogIntoEventsAndFoldsAFailedScavengeIntoTheFullCollection() throws Exception {
        LogParser parser = new LogParser();
        List<Integer> unread = new ArrayList<>();
        int lineNumber = 0;
        for (String line : Files.readAllLines(Paths.get(getClass().getResource("/gc/parallel-jdk8.log").toURI()),
                StandardCharsets.ISO_8859_1)) {
            if (!parser.parseLine(line, ++lineNumber)) {
                unread.add(lineNumber);
            }
        }
        assertEquals(List.of(15), unread);

        List<?> events = parser.getEvents();
        assertEquals(13, events.size());
        MemoryStats first = (MemoryStats) events.get(0);
        assertEquals(1, first.getType());
        assertEquals(0.412, first.getTimestamp(), 1e-9);
        assertEquals(0.0061543, first.getDuration(), 1e-9);
        assertEquals(33280 * K, first.getHeapBefore());
        assertEquals(9876 * K, first.getHeapAfter());
        assertEquals(125952 * K, first.getHeapTotal());
        assertEquals(14, ((MemoryStats) events.get(5)).getType());

        List<?> merged = parser.getMergedEvents();
        assertEquals(12, merged.size());
        MemoryStats failed = (MemoryStats) merged.get(9);
        assertEquals(12, failed.getType());
        assertEquals(142290 * K, failed.getHeapBefore());
        assertEquals(61234 * K, failed.getHeapAfter());
        assertEquals(0.0398221 + 0.2145660, failed.getDuration(), 1e-9);
        assertFalse(parser.hasMarkers());

        LogParser g1 = new LogParser();
        assertTrue(g1.parseLine("9.000: [GC pause (young), 0.0050000 secs]", 1));
        assertTrue(g1.hasMarkers());
    }

    @Test
    void readsTheHeapPrintedBeforeAndAfterACollection() throws Exception {
        String[] lines = {
            "{Heap before GC invocations=0 (full 0):",
            " def new generation   total 960K, used 878K [0x00000000fec00000, 0x00000000fed00000, 0x00000000ff2a0000)",
            "  eden space 896K,  98% used [0x00000000fec00000, 0x00000000fecdb8a0, 0x00000000fece0000)",
            "  from space 64K,   0% used [0x00000000fece0000, 0x00000000fece0000, 0x00000000fecf0000)",
            " tenured generation   total 1024K, used 0K [0x00000000ff2a0000, 0x00000000ff3a0000, 0x0000000100000000)",
            "   the space 1024K,   0% used [0x00000000ff2a0000, 0x00000000ff2a0000, 0x00000000ff2a0200, 0x00000000ff3a0000)",
            " Metaspace       used 1555K, capacity 2242K, committed 2368K, reserved 4480K",
            "0.113: [GC (Allocation Failure)  878K->756K(1984K), 0.0016854 secs]",
            "Heap after GC invocations=1 (full 0):",
            " def new generation   total 960K, used 64K [0x00000000fec00000, 0x00000000fed00000, 0x00000000ff2a0000)",
            "  eden space 896K,   0% used [0x00000000fec00000, 0x00000000fec00000, 0x00000000fece0000)",
            "  from space 64K, 100% used [0x00000000fecf0000, 0x00000000fed00000, 0x00000000fed00000)",
            " tenured generation   total 1024K, used 692K [0x00000000ff2a0000, 0x00000000ff3a0000, 0x0000000100000000)",
            " Metaspace       used 1555K, capacity 2242K, committed 2368K, reserved 4480K",
            "}",
            "0.200: [GC (Allocation Failure)  900K->700K(1984K), 0.0010000 secs]" };
        LogParser parser = new LogParser();
        for (int i = 0; i < lines.length; i++) {
            assertTrue(parser.parseLine(lines[i], i + 1), lines[i]);
        }
        // the collection after the block is an event of its own
        assertEquals(2, parser.getEvents().size());
        MemoryStats event = (MemoryStats) parser.getEvents().get(0);
        assertEquals(2, event.getType());
        assertTrue(event.hasFlag(2));
        assertEquals(896 * K, event.getFirstSpaceCapacity());
        assertEquals(0, event.getFirstSpaceUsedAfter());
        assertEquals(64 * K, event.getSecondSpaceUsedAfter());
        assertEquals(0, event.getFirstGenUsedBefore());
        assertEquals(692 * K, event.getFirstGenUsedAfter());
        assertEquals(1024 * K, event.getFirstGenCapacity());
        assertEquals(4480 * K, event.getThirdGenCapacity());
    }

    @Test
    void timesCollectionsByTheirDateStampsToTheMillisecondWhateverTheLocale() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            LogParser parser = new LogParser();
            assertTrue(parser.parseLine("2024-03-05T10:15:30.250+0100: [GC (Allocation Failure)  878K->756K(1984K), 0.0016854 secs]", 1));
            assertTrue(parser.parseLine("2024-03-05T10:15:30.750+0100: [GC (Allocation Failure)  900K->700K(1984K), 0.0010000 secs]", 2));
            assertTrue(parser.parseLine("2024-03-05T10:15:31.100+0100: [GC (Allocation Failure)  950K->720K(1984K), 0.0010000 secs]", 3));
            assertEquals(0.5, ((MemoryStats) parser.getEvents().get(1)).getTimestamp(), 1e-9);
            assertEquals(0.85, ((MemoryStats) parser.getEvents().get(2)).getTimestamp(), 1e-9);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    void refusesACollectionOfUnknownKindAndReadsOn() throws Exception {
        LogParser parser = new LogParser();
        assertThrows(TaskException.class,
                () -> parser.parseLine("5.000: [Young GC 1024K->512K(4096K), 0.0010000 secs]", 1));
        assertTrue(parser.parseLine("6.000: [Full GC  8192K->1024K(16384K), 0.0200000 secs]", 2));
        assertEquals(15, ((MemoryStats) parser.getEvents().get(0)).getType());
    }
}
