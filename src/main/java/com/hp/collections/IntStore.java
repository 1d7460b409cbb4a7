package com.hp.collections;

final public class IntStore extends PrimitiveStore {
    private int[] ints;

    public IntStore(int size) {
        ints = new int[size];
    }

    /**
     * Writes a primitive value to this primitive store.
     *
     * @param index The position at which to write.
     * @param value The value to write.
     */
    @Override
    public void write(int index, long value) {
        ints[index] = (int) value;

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
        return (index < size) ? ints[index] : 0;
    }
}
