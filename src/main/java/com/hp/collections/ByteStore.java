package com.hp.collections;

final public class ByteStore extends PrimitiveStore {
    private byte[] bytes;
    private int growth;

    public ByteStore(int size)
    {
        bytes = new byte[size];
    }

    public ByteStore(int size, int growth)
    {
        if (growth < 1) growth = 1;
        this.growth = growth;
        bytes = new byte[size];
    }

    /**
     * Writes a primitive value to this primitive store.
     *
     * @param index The position at which to write.
     * @param value The value to write.
     */
    @Override
    public void write(int index, long value)
    {
        if (index >= bytes.length)
        {
            byte[] array = new byte[Math.max(index + 1, bytes.length + growth)];
            System.arraycopy(bytes, 0, array, 0, bytes.length);

            bytes = array;
        }

        bytes[index] = (byte)value;

        if (index >= size) size = index + 1;
    }

    /**
     * Reads a primitive value from this primitive store.
     *
     * @param index The position from which to read.
     * @return The value read.
     */
    @Override
    public long read(int index)
    {
        return (index < size) ? bytes[index] : 0;
    }
}
