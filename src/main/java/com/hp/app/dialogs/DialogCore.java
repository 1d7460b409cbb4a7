package com.hp.app.dialogs;

import com.hp.collections.Tag;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A dialog over name and value pairs that a subclass reads and writes where it keeps them
 * ({@link DialogBase}: per host).
 */
public abstract class DialogCore extends JDialog {
    protected DialogCore(boolean modal) {
        super((Frame) null, modal);
    }

    /** Stores the values held under the keys again, each switched on or off as given. */
    public void saveAll(String[] keys, boolean enabled) {
        Tag[] tags = loadEntries();
        for (String key : keys)
            for (Tag tag : tags)
                if (tag.getKey().equals(key))
                    saveEntry(key, tag.getValue(), enabled);
    }

    protected abstract Tag[] loadEntries();

    protected abstract void saveEntry(String key, String value, boolean enabled);
}
