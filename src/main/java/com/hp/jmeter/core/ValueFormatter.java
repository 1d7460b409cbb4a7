package com.hp.jmeter.core;

import com.hp.perf.model.tasks.TaskException;

import java.io.IOException;
import java.util.Arrays;

/**
 * The values of an object of a heap dump (its fields, or a class's static
 * fields): for each a basic type (the HPROF codes: 2 object, 4 boolean,
 * 5 char, 6 float, 7 double, 8 byte, 9 short, 10 int, 11 long), a label and
 * a value. Values not known when the object was read are loaded from the
 * object's content in the dump.
 */
public final class ValueFormatter {
    private static final String[] NAMES = { null, null, "object", null, "boolean", "char", "float", "double",
            "byte", "short", "int", "long" };

    private final DumpParser parser;
    private final long start;
    private final int length;
    private int count;
    private int[] types = new int[4];
    private String[] labels = new String[4];
    private long[] values = new long[4];
    private boolean loaded;

    /** Values to be loaded from a region of the dump. */
    ValueFormatter(DumpParser parser, long start, int length) {
        this.parser = parser;
        this.start = start;
        this.length = length;
    }

    /** Values known as they are added. */
    ValueFormatter() {
        this(null, 0, 0);
        loaded = true;
    }

    void add(int type, String label, long value) {
        if (count == types.length) {
            types = Arrays.copyOf(types, 2 * count);
            labels = Arrays.copyOf(labels, 2 * count);
            values = Arrays.copyOf(values, 2 * count);
        }
        types[count] = type;
        labels[count] = label;
        values[count++] = value;
    }

    /** Reads the values, in order, from the dump (once). */
    public void load() throws IOException {
        if (loaded) {
            return;
        }
        DumpParser.getInput(parser).seek(start);
        FieldReader reader = new FieldReader(parser, (byte) 0x21, length, length);
        try {
            for (int i = 0; i < count; i++) {
                values[i] = FieldReader.readValueFrom(reader, (byte) types[i]);
            }
        } catch (TaskException e) {
            throw new IOException(e.getMessage(), e);
        }
        loaded = true;
    }

    public int size() {
        return count;
    }

    public int getType(int index) {
        return types[index];
    }

    public long getValue(int index) {
        return values[index];
    }

    public String getLabel(int index) {
        return labels[index];
    }

    /** The name of a basic type ("int", "object" ...). */
    public static String typeName(int type) {
        return type >= 0 && type < NAMES.length && NAMES[type] != null ? NAMES[type] : "?" + type;
    }

    /** The basic type of a name, or -1. */
    public static int typeOf(String name) {
        for (int type = 0; type < NAMES.length; type++) {
            if (name.equals(NAMES[type])) {
                return type;
            }
        }
        return -1;
    }

    /** A value of a basic type as text. */
    public static String format(int type, long value) {
        switch (type) {
        case 2:
            return value == 0 ? "null" : "0x" + Long.toHexString(value);
        case 4:
            return String.valueOf(value != 0);
        case 5:
            return String.valueOf((char) value);
        case 6:
            return String.valueOf(Float.intBitsToFloat((int) value));
        case 7:
            return String.valueOf(Double.longBitsToDouble(value));
        default:
            return String.valueOf(value);
        }
    }

    /** The size in bytes of a value of a basic type. */
    static int sizeOf(int type, int idSize) {
        switch (type) {
        case 2:
            return idSize;
        case 4:
        case 8:
            return 1;
        case 5:
        case 9:
            return 2;
        case 6:
        case 10:
            return 4;
        default:
            return 8;
        }
    }

    /** The basic type of the elements of an array of basic values. */
    public static final class Type {
        private final int code;

        Type(int code) {
            this.code = code;
        }

        /** The type's name, and with "[]" where it names the array. */
        public String toName(boolean array) {
            return typeName(code) + (array ? "[]" : "");
        }
    }
}
