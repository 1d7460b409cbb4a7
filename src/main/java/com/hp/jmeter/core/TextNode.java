package com.hp.jmeter.core;

import com.hp.perf.model.tasks.TaskException;

import java.io.IOException;

/**
 * An array of basic values (a char[] holding text, an int[] ...) in a heap
 * dump; its elements are read from the dump when the node is loaded.
 */
public class TextNode extends Binding2 {
    private final ValueFormatter.Type valueType;
    private final int elementType;
    private final int count;
    private DumpParser parser;
    private long[] elements;

    TextNode(long id, int elementType, int count, long self) {
        super(id, ValueFormatter.typeName(elementType) + "[]", self);
        this.elementType = elementType;
        this.count = count;
        this.valueType = new ValueFormatter.Type(elementType);
    }

    /** Whether the array holds elements to show. */
    public boolean hasText() {
        return count > 0;
    }

    public ValueFormatter.Type getValueType() {
        return valueType;
    }

    @Override
    public void load(RecordParser record) throws IOException {
        parser = record.getHeader().parser;
        readContent();
    }

    /** Reads the elements from the dump (once). */
    public void readContent() throws IOException {
        if (elements != null) {
            return;
        }
        long[] read = new long[count];
        DumpParser.getInput(parser).seek(start);
        FieldReader reader = new FieldReader(parser, (byte) 0x23, length, length);
        try {
            for (int i = 0; i < count; i++) {
                read[i] = FieldReader.readValueFrom(reader, (byte) elementType);
            }
        } catch (TaskException e) {
            throw new IOException(e.getMessage(), e);
        }
        elements = read;
    }

    /** The number of elements. */
    @Override
    public int getLength() {
        return count;
    }

    public long getElement(int index) {
        return elements[index];
    }

    @Override
    public boolean hasContent() {
        return count > 0;
    }
}
