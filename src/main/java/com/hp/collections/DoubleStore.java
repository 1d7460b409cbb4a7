package com.hp.collections;

final public class DoubleStore extends PrimitiveStore {
    private double[] doubles;

    public DoubleStore(int size) {
        doubles = new double[size];
    }

    /**
     * Writes a primitive value to this primitive store.
     *
     * @param index The position at which to write.
     * @param value The value to write.
     */
    @Override
    public void write(int index, long value) {
        doubles[index] = Double.longBitsToDouble(value);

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
        return Double.doubleToLongBits((index < size) ? doubles[index] : 0);
    }
}
