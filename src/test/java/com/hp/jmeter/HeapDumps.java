package com.hp.jmeter;

import com.hp.collections.Messages;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Progress;
import com.hp.jmeter.view.RecordLoader;
import com.sun.management.HotSpotDiagnosticMXBean;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.Locale;

/** A heap dump of the tests' own JVM, read once as the program reads it. */
public final class HeapDumps {
    /** An object the tests look for in the dump. */
    public static final class Probe {
        static long serial = 7;
        String label = "detail-probe";
        int count = 42;
        char[] text = { 'o', 'k' };
    }

    public static final Probe PROBE = new Probe();
    private static RecordParser dump;

    private HeapDumps() {
    }

    /** The dump, read as File > Open reads it (graph built and labeled). */
    public static synchronized RecordParser read() throws Exception {
        if (dump == null) {
            Messages.setLocale(Locale.ROOT);
            File file = File.createTempFile("tests", ".hprof");
            file.delete();
            file.deleteOnExit();
            ManagementFactory.getPlatformMXBean(HotSpotDiagnosticMXBean.class).dumpHeap(file.getPath(), true);
            RecordParser[] read = new RecordParser[1];
            Exception[] failed = new Exception[1];
            Thread reader = new Thread(null, () -> {
                try {
                    read[0] = new RecordLoader(file, new Counter()).read(1);
                } catch (Exception e) {
                    failed[0] = e;
                }
            }, "reader", 512L << 20);
            reader.start();
            reader.join();
            if (failed[0] != null) {
                throw failed[0];
            }
            dump = read[0];
        }
        return dump;
    }

    /** Counts progress, as the progress dialog does. */
    public static final class Counter implements Progress {
        private int progress;
        private int maximum;

        @Override
        public int getProgress() {
            return progress;
        }

        @Override
        public void setMaximum(int maximum) {
            this.maximum = maximum;
        }

        @Override
        public void setProgress(int progress) {
            this.progress = progress;
        }

        @Override
        public int getMaximum() {
            return maximum;
        }
    }
}
