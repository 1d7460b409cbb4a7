package com.hp.collections;

abstract public class PrimitiveStore {
    abstract public void write(int index, long value);
    abstract public long read(int index);

    protected int size;

    /**
     * Returns the number of primitives in this primitive store.
     */
    public int getSize() {
        return size;
    }
}
