package com.hp.ui;

import com.hp.helpviewer.desktop.support.PayloadHolder;

import java.io.File;

/**
 * A GC log the user opened, with the model of its summary.
 */
public class Document implements PayloadHolder {
    private final File file;
    private final Settings settings;
    private Object value;

    /** Takes the events the parser read from the file. */
    public Document(File file, LogParser parser) {
        this.file = file;
        this.settings = new Settings(this, parser.getMergedEvents(), parser.getEvents());
    }

    public File getFile() {
        return file;
    }

    public Settings getSettings() {
        return settings;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public int getKind() {
        return 1;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String describe() {
        return file.getName();
    }

    @Override
    public String toString() {
        return describe();
    }
}
