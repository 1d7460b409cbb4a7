package com.hp.jmeter.core;

import java.io.IOException;

/**
 * Reads big-endian binary data from a file, from any position.
 */
public interface BinaryReader {
    void open() throws IOException;

    void close();

    byte readByte() throws IOException;

    short readShort() throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    byte[] readBytes(int length) throws IOException;

    void skip(int count) throws IOException;

    long position();

    void seek(long position) throws IOException;
}
