package com.hp.collections;

/** A growing array of objects, the object version of {@link LongStore}. */
final public class ObjectTable {
    private Object[] objects;
    private int growth;
    private int size;

    public ObjectTable(int size, int growth) {
        if (growth < 1) growth = 1;
        this.growth = growth;
        objects = new Object[size];
    }

    public void set(int index, Object value) {
        if (index >= objects.length) {
            Object[] array = new Object[Math.max(index + 1, objects.length + growth)];
            System.arraycopy(objects, 0, array, 0, objects.length);
            objects = array;
        }
        objects[index] = value;
        if (index >= size) size = index + 1;
    }

    public Object get(int index) {
        return (index < size) ? objects[index] : null;
    }

    public int size() {
        return size;
    }
}
