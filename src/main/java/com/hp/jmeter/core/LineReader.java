package com.hp.jmeter.core;

/**
 * Reads one kind of record into its {@link RecordParser}, starting from the
 * record's first line.
 */
abstract class LineReader {
    /**
     * Reads the record whose first line (the line with the given index) is
     * given, of the given size in bytes; false where it could not be read.
     */
    abstract boolean read(String line, int index, long size);
}
