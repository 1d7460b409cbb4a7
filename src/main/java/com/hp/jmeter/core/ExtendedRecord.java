package com.hp.jmeter.core;

import com.hp.common.base.session.Session;
import com.hp.jmeter.timeline.ValueBuffer;
import com.hp.jmeter.view.Listener;

import java.io.BufferedReader;

/**
 * A heap dump in the binary HPROF format, read by a {@link DumpParser}: its
 * header is the object graph, its rows the classes with their instances.
 */
public final class ExtendedRecord extends RecordParser {
    ExtendedRecord(String line, String title, String path, Session session) {
        super(title, path, session);
        int end = line.indexOf('\0');
        label = end < 0 ? line : line.substring(0, end);
    }

    @Override
    protected LineReader createReader(BufferedReader reader, Listener info) {
        return new DumpParser(this, info);
    }

    /** A dump has no time breakdown: the plain bar. */
    @Override
    public ValueBuffer layoutFor(Source source) {
        return createStyle(palette);
    }

    /** What the dump holds: its objects and classes, and its biggest root subtree once labeled. */
    @Override
    public String describe() {
        if (header == null) {
            return getTitle() + ": " + label;
        }
        String text = getTitle() + ": heap dump, " + getCount() + " objects, " + header.getTotal() + " bytes, "
                + getWidth() + " classes, " + getHeight() + " roots";
        if (header.isLabeled()) {
            Binding2 biggest = null;
            for (Binding2 root : header.getTree().getChildren()) {
                if (root != null && (biggest == null || root.getTotal() > biggest.getTotal())) {
                    biggest = root;
                }
            }
            if (biggest != null) {
                text += "; biggest root subtree " + biggest.getTotal() + " bytes under " + biggest;
            }
        }
        return text;
    }
}
