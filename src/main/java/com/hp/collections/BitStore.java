package com.hp.collections;

import java.util.BitSet;

final public class BitStore extends PrimitiveStore {
    private BitSet bits;

    public BitStore(int size) {
        bits = new BitSet(size);
    }

    /**
     * Writes a primitive value to this primitive store.
     *
     * @param index The position at which to write.
     * @param value The value to write.
     */
    @Override
    public void write(int index, long value) {
        if (value > 0) {
            bits.set(index, true);
        } else {
            bits.set(index, false);
        }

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
        if (index >= size) {
            return 0;
        } else {
            return bits.get(index) ? 1 : 0;
        }
    }
}
