/*
 * Keeps records of long values in arrays ordered by a long key, so each position gives a time (the
 * key) and a row of series values. insert grows the arrays when full, finds the slot by scanning
 * backwards, and shifts later entries up by one. getElement reads a value by series and sample and
 * returns 0 when it is out of range.
 */
package com.hp.b.a.stats;

public abstract class Operation extends BaseSeries {
    
    /**
     * Number of used slots; keys.length is the capacity.
     */
    private int size3;

    private long keys []; 
    private long values [][];
    
    protected Operation(int maxWidth) {
        super(maxWidth);
        initArrays();
    }
    
    private void initArrays() {
        
        keys = new long [ 0 ]; 
        values = new long [ 0 ] [ 0 ];
        
    }
    
    public final void insert(long key, long newRecord []) {
        
        assert newRecord.length == getSize();
        
        // 1. Reserve
        
        if (size3 >= keys.length) {
            
            // New capacity is the larger of 1.25 × size and size + 30: 0 becomes 30, and 200
            // becomes 250.
            int capacityIncrease = (int) (size3 * 1.25);
            if (capacityIncrease < size3 + 30) capacityIncrease = size3 + 30;
            
            long newKeys [] = new long [ capacityIncrease ];
            long newValues [][] = new long [ capacityIncrease ] [ 0 ];
            
            System.arraycopy(keys, 0, newKeys, 0, size3);
            System.arraycopy(values, 0, newValues, 0, size3);
            
            keys = newKeys;
            values = newValues;            
        }

        // 2. Find location - putting items in order
        
        int toIndex;
        
        // Steps back past every larger key, so keys stay ascending and an equal key goes after the
        // existing ones; e.g. inserting 5 into [3,5,8] gives [3,5,5,8].
        for (toIndex = size3; toIndex > 0; toIndex--) {
            
            int comp = keys [toIndex - 1] < key ? -1 : keys [toIndex - 1] == key ? 0 : 1;            
            
            if (comp > 0) 
                continue;
                        
            break;
        }
        
        // 3. Place at location (shift)
        
        if (toIndex < size3) {
            System.arraycopy(keys, toIndex, keys, toIndex + 1, size3 - toIndex);
            System.arraycopy(values, toIndex, values, toIndex + 1, size3 - toIndex);
        }
        
        size3++;

        keys [toIndex] = key;
        // The record array itself is stored, so later writes to it show through.
        values [toIndex] = newRecord;        
        
        
    }
    
    @Override
    public final int getCount() {
        return size3;
    }

    @Override
    public final String getLabel(int nth) {
        return Long.toString(keys [ nth ]);
    }
    
    /**
     * Sample from the series
     * 
     * @param seriesType series index
     * @param sampleNumber like 0, 1, ..
     * @return value of series specified by both parameters, 0 when missing
     */
    
    public final long getElement(int seriesType, int sampleNumber) {   
        
        // Checks against capacity, not count; unused slots hold empty arrays, so they also give 0.
        if (values.length <= sampleNumber)
            return 0;
        
        long siege [] = values [sampleNumber];
        
        if (siege.length <= seriesType)
            return 0;
        
        return values [sampleNumber] [seriesType];
    }    
    
    @Override
    public final long getTime(int nth) {       
        return keys [ nth ];
    }
}
