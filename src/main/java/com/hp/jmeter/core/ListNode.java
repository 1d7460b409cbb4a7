package com.hp.jmeter.core;

import com.hp.b.a.tasks.LookupTable;

import java.io.IOException;

/**
 * An instance of a class in a heap dump: its values are its fields (the
 * class's own, then those of its superclasses), read from the dump when the
 * node is loaded.
 */
public class ListNode extends ArrayNode {
    private DumpParser parser;

    /** An instance of the class, of the given size in bytes. */
    public ListNode(Long id, LookupTable type, int size) {
        super(id.longValue(), type.getName(true), size, null);
    }

    @Override
    public void load(RecordParser record) throws IOException {
        parser = record.getHeader().parser;
        readEntries();
        readValues();
    }

    /** Lists the fields of the instance, as its class and superclasses declare them. */
    public void readEntries() {
        if (values == null) {
            values = new ValueFormatter(parser, start, length);
            for (ArrayNode c = type; c != null; c = c.superClass) {
                for (int i = 0; i < c.fieldNames.length; i++) {
                    values.add(c.fieldTypes[i], c.fieldNames[i], 0);
                }
            }
        }
    }

    /** Reads the values of the fields from the dump. */
    public void readValues() throws IOException {
        values.load();
    }

    @Override
    public boolean hasContent() {
        return length > 0;
    }
}
