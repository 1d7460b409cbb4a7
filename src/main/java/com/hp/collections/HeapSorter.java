package com.hp.collections;

public abstract class HeapSorter
{
    /**
     * Heap-sorts the first <code>size</code> objects of the specified array in place.
     */
    public final void sort( Object[] objects, int size )
    {
        if( size <= 1 )
            return;

        for( int i = size / 2; i >= 0; i-- )
            siftDown( objects, i, size );

        for( int i = size - 1; i > 0; i-- )
        {
            Object temp = objects[0];
            objects[0] = objects[i];
            objects[i] = temp;

            siftDown( objects, 0, i );
        }
    }

    private void siftDown( Object[] objects, int root, int bottom )
    {
        int maxChild = -1;
        for( int i = root; 2 * i + 1 < bottom; i = maxChild )
        {
            int leftChild = 2 * i + 1;
            int rightChild = leftChild + 1;

            // stop once the parent is in order with both children
            if( !compare( objects[i], objects[leftChild] )
                    && ( rightChild >= bottom || !compare( objects[i], objects[rightChild] ) ) )
                return;

            maxChild = leftChild;

            if( rightChild < bottom )
            {
                if( compare( objects[leftChild], objects[rightChild] ) )
                    maxChild = rightChild;
            }

            Object temp = objects[i];
            objects[i] = objects[maxChild];
            objects[maxChild] = temp;
        }
    }

    /**
     * Compares two objects for order.
     *
     * @param o1 the first object to be compared.
     * @param o2 the second object to be compared.
     * @return <code>true</code> if <code>o1</code> belongs before <code>o2</code> in the sorted array. <code>false</code> otherwise.
     */
    public abstract boolean compare( Object o1, Object o2 );
}
