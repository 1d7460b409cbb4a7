package com.hp.collections;

final public class FloatStore extends PrimitiveStore {
    private float[] floats;

    public FloatStore(int size) {
        floats = new float[size];
    }

    /**
     * Writes a primitive value to this primitive store.
     *
     * @param index The position at which to write.
     * @param value The value to write.
     */
    @Override
    public void write(int index, long value) {
        floats[index] = Float.intBitsToFloat((int) value);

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
        return (index < size) ? Float.floatToIntBits(floats[index]) : 0;
    }
}
