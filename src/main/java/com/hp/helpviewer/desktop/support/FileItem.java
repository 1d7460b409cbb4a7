package com.hp.helpviewer.desktop.support;

import java.io.File;

/**
 * A file the user opened, as a plain node of the navigation tree.
 */
public class FileItem implements PayloadHolder {
    private final File file;
    private Object value;

    public FileItem(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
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
        return 0;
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
