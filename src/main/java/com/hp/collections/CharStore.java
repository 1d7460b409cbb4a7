package com.hp.collections;

final public class CharStore extends PrimitiveStore {
    private char[] chars;

    public CharStore(int size) {
        chars = new char[size];
    }

    /**
     * Writes a primitive value to this primitive store.
     *
     * @param index The position at which to write.
     * @param value The value to write.
     */
    @Override
    public void write(int index, long value) {
        chars[index] = (char) value;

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
        return (index < size) ? chars[index] : 0;
    }
}
