/*
 * Reads big-endian primitives and byte arrays sequentially from a read-only memory map of the
 * whole file, turning buffer underflow into EOFException. open must run before any read, skip or
 * seek. It maps the file from offset 0 to its current length, and every read advances the shared
 * buffer position. close hands the buffer to BufferCleaner and drops it. After that, position
 * reports 0 and seek does nothing, while the read methods would dereference a null buffer.
 */
package com.hp.jmeter.core;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Implements the BinaryReader interface on top of a memory mapped file.
 */
public class MappedFileReader implements BinaryReader {

    private File file;
    private ByteBuffer buffer;    

    public MappedFileReader(File f) {
        if (f == null) {
            throw new IllegalArgumentException();
        }
        this.file = f;
    }

    /* (non-Javadoc)
     * @see BinaryReader#open()
     */
    @Override
    public void open() throws IOException {
        RandomAccessFile in = null;
        try {
            if (this.file != null) {
                in = new RandomAccessFile(this.file, "r");
                // FileChannel.map accepts at most Integer.MAX_VALUE bytes, so a larger file makes
                // open fail instead of mapping part of it.
                long length = this.file.length();
                FileChannel channel = in.getChannel();
                buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, length);
            }
            
        } finally {
            // Closing the file here is allowed because a mapped buffer stays usable after its
            // channel is closed. The finally block closes it even when mapping throws.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignoreTheException) {
                    // this is SAFE
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see BinaryReader#close()
     */
    @Override
    public void close() {
        BufferCleaner.clean(buffer);
        buffer = null;
    }

    /* (non-Javadoc)
     * @see BinaryReader#readByte()
     */
    @Override
    public byte readByte() throws IOException {
        try {
            return buffer.get();
        } catch(BufferUnderflowException ex) {
            throw new EOFException();
        }
    }

    /* (non-Javadoc)
     * @see BinaryReader#readShort()
     */
    @Override
    public short readShort() throws IOException {
        try {
            return buffer.getShort();
        } catch(BufferUnderflowException ex) {
            throw new EOFException();
        }
    }

    /* (non-Javadoc)
     * @see BinaryReader#readInt()
     */
    @Override
    public int readInt() throws IOException {
        try {
            return buffer.getInt();
        } catch(BufferUnderflowException ex) {
            throw new EOFException();
        }
    }

    /* (non-Javadoc)
     * @see BinaryReader#readLong()
     */
    @Override
    public long readLong() throws IOException {
        try {
            return buffer.getLong();
        } catch(BufferUnderflowException ex) {
            throw new EOFException();
        }
    }

    /* (non-Javadoc)
     * @see BinaryReader#readBytes(int)
     */
    @Override
    public byte[] readBytes(int aLength) throws IOException {
        // Checking the remaining bytes first raises EOFException and leaves the position
        // unchanged. For example, with 3 bytes left, readBytes(4) consumes nothing. A negative
        // length fails when the array is created.
        int bytesLeft = buffer.remaining();
        if (bytesLeft < aLength) {
            throw new EOFException();
        }
        byte[] bytes = new byte[aLength];
        buffer.get(bytes);
        return bytes;
    }

    /* (non-Javadoc)
     * @see BinaryReader#skip(int)
     */
    @Override
    public void skip(int aCount) throws IOException {
        assert 0 <= aCount;
        try {
            // position rejects any value beyond the buffer limit, and that rejection becomes
            // EOFException. For example, in a 10-byte file at position 8, skip(2) lands exactly at
            // the end, but skip(3) throws. An int overflow of pos + aCount gives a negative
            // position, which is rejected the same way.
            int pos = buffer.position();
            buffer.position(pos + aCount);
        } catch (java.lang.IllegalArgumentException iae) {
            throw new EOFException();
        }
    }

    /* (non-Javadoc)
     * @see BinaryReader#position()
     */
    @Override
    public long position() {
        return ((buffer == null) ? 0 : buffer.position());
    }

    /* (non-Javadoc)
     * @see BinaryReader#seek(long)
     */
    @Override
    public void seek(long aPosition) throws IOException {
        if (buffer != null) {
            // The long is cast to int, and a target past the limit throws IllegalArgumentException
            // directly rather than EOFException.
            buffer.position((int) aPosition);
        }
    }
}
