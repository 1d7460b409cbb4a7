package com.hp.jmeter.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.cli.Launcher;
import com.hp.collections.Messages;
import com.hp.jmeter.HeapDumps;
import com.hp.jmeter.timeline.ValueBuffer;
import com.hp.jmeter.view.RecordLoader;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Opening a profile record (src/test/resources/records/tomcat.prof) as File > Open does. */
class ProfileRecordJobsTest {
    private static RecordParser record;

    @BeforeAll
    static void read() throws Exception {
        Messages.setLocale(Locale.ROOT);
        File file = new File(ProfileRecordJobsTest.class.getResource("/records/tomcat.prof").toURI());
        assertEquals(0, RecordLoader.kindOf(file));
        record = new RecordLoader(file, new HeapDumps.Counter()).read(0);
    }

    private static StatsTracker node(Section section, String signature) {
        for (StatsTracker node : section.getTrackers()) {
            if (node.getClock().getSignature().equals(signature)) {
                return node;
            }
        }
        throw new AssertionError(signature);
    }

    @Test
    void labelStatusAndDurationText() {
        assertEquals("org.apache.catalina.startup.Bootstrap", record.getResolvedLabel());
        assertEquals("Tomcat", record.getStatus());
        assertEquals("1h2m", record.getDuration());
        assertEquals("tomcat.prof: org.apache.catalina.startup.Bootstrap, Tomcat, 1h2m", record.describe());
    }

    @Test
    void perMethodCountersKeepTheirOwnTimes() {
        StatsTracker await = node(record.getExtras()[0].getSection(), "org.apache.catalina.core.StandardServer.await()");
        // 1.2 s of its wait time is spent in Object.wait(long): none is its own
        assertEquals(1200000, await.getCounterH());
        assertEquals(0, await.getTransactionCount());
        StatsTracker wait = node(record.getTree(), "java.lang.Object.wait(long)");
        assertEquals(1200000, wait.getTransactionCount());
        // past the 16 bits the counters start with
        assertEquals(9000000, node(record.getTree(), "java.lang.String.hashCode()").getCounterA());
    }

    @Test
    void timingOverheadIsTakenOffTheMeasuredTimes() {
        assertTrue(record.isCalibrated());
        StatsTracker hashCode = node(record.getExtras()[1].getSection(), "java.lang.String.hashCode()");
        long overhead = record.estimate(4000000, 0, 4000000);
        assertTrue(overhead > 0 && overhead < 5000, "overhead " + overhead);
        assertEquals(5000 - overhead, hashCode.getCounterD(), 1);
        // a method called rarely keeps its time
        assertEquals(3700000, node(record.getTree(), "org.apache.catalina.startup.Bootstrap.main(java.lang.String[])")
                .getCounterD());
    }

    @Test
    void threadStateBreakdownBar() {
        Connector main = record.getExtras()[0];
        ValueBuffer bar = record.layoutFor(main);
        assertEquals(900000f / 3725000, bar.get(8), 1e-6);
        assertEquals(1200000f / 3725000, bar.get(1), 1e-6);
        float sum = 0;
        for (int i = 0; i < bar.size(); i++) {
            assertTrue(bar.rawValue(i) >= 0);
            sum += bar.rawValue(i);
        }
        assertEquals(1, sum, 1e-5);
        // a group has no call graph of its own: the plain bar
        assertEquals(1, record.layoutFor(main.getSource()).get(6), 0);
    }

    @Test
    void aLineItCannotReadIsReportedAndLeftOut(@TempDir File dir) throws Exception {
        File file = new File(dir, "broken.prof");
        Files.writeString(file.toPath(), "PROFILE RECORD 1.0, created Sun Feb  4 01:02:03 2007\n"
                + "group 1 \"main\"\nthread 1 1 \"main\" capacity=1000\n"
                + "node 1 7 calls=1\nmethod 1 \"Main\" \"main\" \"\"\nnode 1 1 calls=2 clock=500\n");
        List<String> warnings = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord logged) {
                warnings.add(logged.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Launcher.getLogger().addHandler(handler);
        try {
            RecordParser read = new RecordLoader(file, new HeapDumps.Counter()).read(0);
            assertEquals(List.of("broken.prof: line 4 not read: node 1 7 calls=1"), warnings);
            assertEquals(2, read.getTree().getTrackers()[0].getCounterA());
            assertEquals("Main", read.getResolvedLabel());
            assertFalse(read.getTree().hasFlag(Section.CPU_TIMES));
            Calendar created = Calendar.getInstance();
            created.setTimeInMillis(PercentileBreakdown.startTimeOf((PercentileBreakdown) read));
            assertEquals(List.of(2007, Calendar.FEBRUARY, 4, 1, 2, 3), List.of(created.get(Calendar.YEAR),
                    created.get(Calendar.MONTH), created.get(Calendar.DAY_OF_MONTH), created.get(Calendar.HOUR_OF_DAY),
                    created.get(Calendar.MINUTE), created.get(Calendar.SECOND)));

            Files.writeString(file.toPath(), "PROFILE DATA\n");
            assertNull(new RecordLoader(file, new HeapDumps.Counter()).read(0));
        } finally {
            Launcher.getLogger().removeHandler(handler);
        }
    }

    @Test
    void datesNameTheirMonthsInEnglish() {
        String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
        Calendar date = Calendar.getInstance();
        for (int month = 0; month < 12; month++) {
            date.setTimeInMillis(record.parseEntry("Mon " + months[month] + " 10 12:00:00 2007").getTime());
            assertEquals(month, date.get(Calendar.MONTH));
        }
        assertNull(record.parseEntry("Mon Foo 10 12:00:00 2007"));
        assertNull(record.parseEntry("Mon Jan 10 12:0"));
    }
}
