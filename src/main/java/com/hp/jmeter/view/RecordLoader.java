package com.hp.jmeter.view;

import com.hp.cli.Launcher;
import com.hp.common.base.session.Session;
import com.hp.helpviewer.ui.MainFrame;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Progress;
import com.hp.jmeter.graph.TreeLabeler;
import com.hp.jmeter.timeline.ProgressReporter;
import com.hp.sampling.tree.SampleRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CancellationException;

import javax.swing.SwingUtilities;

/**
 * Reads a profile record or a heap dump the user opened, reporting its
 * progress and the problems it meets; a heap dump's graph is labeled (depths
 * and subtree totals) once read.
 */
public final class RecordLoader implements Listener {
    /** The first line of a profile record starts so (kind 0). */
    public static final String PROFILE_RECORD = "PROFILE RECORD";
    /** The first line of a binary HPROF heap dump starts so (kind 1). */
    public static final String HEAP_DUMP = "JAVA PROFILE 1.0.";

    private static final Session session = new Session();
    /** Labeling walks the graph recursively, as deep as the dump's longest chain of references. */
    private static final long STACK_SIZE = 512L << 20;

    private final File file;
    private final Progress progress;
    private int problems;
    private String firstProblem;

    public RecordLoader(File file, Progress progress) {
        this.file = file;
        this.progress = progress;
    }

    /** The kind of record the file holds by its first line (0 profile record, 1 heap dump), or -1. */
    public static int kindOf(File file) throws IOException {
        String line;
        try (BufferedReader reader = open(file)) {
            line = reader.readLine();
        }
        if (line == null) {
            return -1;
        }
        if (line.startsWith(PROFILE_RECORD)) {
            return 0;
        }
        return line.startsWith(HEAP_DUMP) && line.indexOf('\0') > 0 ? 1 : -1;
    }

    /**
     * Reads the record on a thread of its own behind a progress dialog, then
     * lists it in the navigation tree; the status bar tells how it went.
     */
    public static void open(File file, int kind) {
        RecordLoader loader = new RecordLoader(file, new ProgressReporter(MainFrame.getFrame(), file.getName()));
        new Thread(null, () -> {
            String message;
            RecordParser record = null;
            try {
                record = loader.read(kind);
                message = record == null ? file.getName() + ": not read: " + loader.firstProblem
                        : loader.problems == 0 ? record.describe()
                                : record.describe() + " (" + loader.problems + " problems: " + loader.firstProblem + ")";
            } catch (CancellationException e) {
                message = file.getName() + ": reading cancelled";
            } catch (IOException | RuntimeException | StackOverflowError e) {
                Launcher.getLogger().warning(file + ": " + e);
                message = file.getName() + ": not read: " + e;
            }
            loader.progress.setProgress(loader.progress.getMaximum());
            RecordParser read = record;
            String text = message;
            SwingUtilities.invokeLater(() -> {
                if (read != null) {
                    SampleRegistry.addSample(read);
                    MainFrame.addToTree(read);
                }
                MainFrame.getStatusBar().showMessage(text);
            });
        }, "reading " + file.getName(), STACK_SIZE).start();
    }

    /** Reads the record of the given kind; null where it could not be read. */
    public RecordParser read(int kind) throws IOException {
        progress.setMaximum(100);
        try (BufferedReader reader = open(file)) {
            String line = reader.readLine();
            RecordParser record = RecordParser.create(reader, line, 1, file.getName(), file.getPath(), this, session, kind);
            if (record == null || !record.load(reader, line, 1, file.length(), this)) {
                return null;
            }
            if (record.getHeader() != null) {
                record.setDepth(new TreeLabeler(progress, record.getHeader()).getDepth());
            }
            return record;
        }
    }

    private static BufferedReader open(File file) throws IOException {
        return Files.newBufferedReader(file.toPath(), StandardCharsets.ISO_8859_1);
    }

    /** The share of the record read, in percent. */
    @Override
    public void setLevel(int percent) {
        progress.setProgress(percent);
    }

    @Override
    public void reportError(String problem) {
        Launcher.getLogger().warning(file.getName() + ": " + problem);
        if (problems++ == 0) {
            firstProblem = problem;
        }
    }

    @Override
    public void append(String text) {
        Launcher.getLogger().info(file.getName() + ": " + text);
    }

    /** A loader lists no items of its own: the record joins the navigation tree once read. */
    @Override
    public void attach(Object item, Listener parent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void detach(Object item) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setIndex(Object item, int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setLabel(Object item, String label) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasItem(String name) {
        return false;
    }

    @Override
    public void remove(String name) {
        throw new UnsupportedOperationException();
    }
}
