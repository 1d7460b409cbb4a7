package com.hp.helpviewer.desktop.support;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.hp.cli.Launcher;
import com.hp.helpviewer.ui.MainFrame;
import com.hp.b.a.a.a.ui.window.ProjectOpener;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.view.RecordLoader;
import com.hp.sampling.tree.ResultPair;
import com.hp.perf.model.tasks.TaskException;
import com.hp.tool.core.tasks.ActionContext;
import com.hp.ui.Document;
import com.hp.ui.LogParser;
import com.hp.ui.WindowRegistry;

/**
 * Opens a file the user dropped or named, by the kind its first bytes show,
 * and shows what the user selects in the navigation tree.
 */
public final class ActionBus {
    /** A GC log shows itself within its first lines (a JVM's header takes three). */
    private static final int GC_LOG_FIRST_LINES = 4;

    private static final ActionBus DEFAULT = new ActionBus();
    private static ActionContext context;

    private ActionBus() {
    }

    public static ActionBus getDefault() {
        return DEFAULT;
    }

    /** Where the user acts now: the window last made active that offers one, or null. */
    public static synchronized ActionContext getContext() {
        return context;
    }

    public static synchronized void setContext(ActionContext active) {
        context = active;
    }

    /** Hands on what the user opened (a document, documents opened together): it is listed in the navigation tree. */
    public static void dispatch(ActionBus bus, Object opened) {
        if (opened instanceof PayloadHolder) {
            MainFrame.addToTree((PayloadHolder) opened);
        }
    }

    public static void openFile(File file) throws IOException {
        if (!file.canRead()) {
            throw new IOException("cannot read " + file);
        }
        int recordKind = RecordLoader.kindOf(file);
        if (recordKind >= 0) {
            RecordLoader.open(file, recordKind);
            return;
        }
        String kind = "unknown file kind";
        if (isGcLog(file)) {
            LogParser parser = new LogParser();
            int unread = readGcLog(file, parser);
            Document document = new Document(file, parser);
            kind = "GC log, " + document.getSettings().getPointCount() + " collections";
            kind = unread == 0 ? kind : kind + ", " + unread + (unread == 1 ? " line" : " lines") + " not read";
            MainFrame.addToTree(document);
            WindowRegistry.open(document);
        } else {
            MainFrame.addToTree(new FileItem(file));
        }
        MainFrame.getStatusBar().showMessage(file.getName() + ": " + kind);
    }

    private static boolean isGcLog(File file) throws IOException {
        LogParser parser = new LogParser();
        try (BufferedReader reader = open(file)) {
            for (int lineNumber = 1; lineNumber <= GC_LOG_FIRST_LINES; lineNumber++) {
                String line = reader.readLine();
                if (line == null) {
                    return false;
                }
                if (!line.isBlank() && parser.parseLine(line, lineNumber)) {
                    return true;
                }
            }
        } catch (TaskException e) {
            return false;
        }
        return false;
    }

    /** Reads a GC log through; a line it cannot read is logged and counted, and the reading goes on. */
    private static int readGcLog(File file, LogParser parser) throws IOException {
        int unread = 0;
        try (BufferedReader reader = open(file)) {
            int lineNumber = 0;
            for (String line; (line = reader.readLine()) != null;) {
                lineNumber++;
                String problem = "not a GC log line";
                try {
                    if (parser.parseLine(line, lineNumber)) {
                        continue;
                    }
                } catch (TaskException e) {
                    problem = e.getMessage();
                }
                unread++;
                Launcher.getLogger().warning(file.getName() + ":" + lineNumber + ": " + problem + ": " + line);
            }
        }
        return unread;
    }

    private static BufferedReader open(File file) throws IOException {
        return Files.newBufferedReader(file.toPath(), StandardCharsets.ISO_8859_1);
    }

    /**
     * Shows a node of the navigation tree: a plain file in the page view, a GC log in its
     * summary, a record or a pair of records in its project window.
     */
    public static void select(PayloadHolder holder) {
        if (holder instanceof FileItem) {
            String url = ((FileItem) holder).getFile().toURI().toString();
            if (!url.equals(MainFrame.getPageHistory().getCurrent())) {
                MainFrame.openUrl(url);
            }
        } else if (holder instanceof Document) {
            WindowRegistry.open((Document) holder);
        } else {
            MainFrame.getStatusBar().showMessage(holder.describe());
            if (holder instanceof RecordParser || holder instanceof ResultPair) {
                ProjectOpener.open(holder);
            }
        }
    }
}
