package com.hp.collections;

final public class ShortStore extends PrimitiveStore {
    private short[] shorts;

    public ShortStore(int size) {
        shorts = new short[size];
    }

    /**
     * Writes a primitive value to this primitive store.
     *
     * @param index The position at which to write.
     * @param value The value to write.
     */
    @Override
    public void write(int index, long value) {
        shorts[index] = (short) value;

        if (index >= size) {
            size = index + 1;
        }
    }

    /**
     * Reads a primitive value from this primitive store.
     *
     * @param index The position from which to read.
     * @return The value read.
     */
    @Override
    public long read(int index) {
        return (index < size) ? shorts[index] : 0;
    }
}
