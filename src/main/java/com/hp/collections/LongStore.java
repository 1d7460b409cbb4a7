package com.hp.collections;

final public class LongStore extends PrimitiveStore {
    private long[] longs;
    private int growth;

    public LongStore(int size, int growth)
    {
        if (growth < 1) growth = 1;
        this.growth = growth;
        longs = new long[size];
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
        if (index >= longs.length)
        {
            long[] array = new long[Math.max(index + 1, longs.length + growth)];
            System.arraycopy(longs, 0, array, 0, longs.length);

            longs = array;
        }

        longs[index] = value;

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
        return (index < size) ? longs[index] : 0;
    }

    public void copyPrefix(int count)
    {
        long[] longs = new long[count];
        System.arraycopy(this.longs, 0, longs, 0, count);
        this.longs = longs;
        size = Math.min(size, count);
    }
}
