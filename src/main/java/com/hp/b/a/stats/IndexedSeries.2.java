package com.hp.b.a.stats;

import com.hp.b.a.tasks.PairedCounts;

public abstract class IndexedSeries extends BaseSeries {
    
    private int count;

    private long keys []; 
    private PairedCounts buckets [][];
    
    protected IndexedSeries(int range) {
        super(range);
        reset();
    }
        
    private void reset() {
        
        keys = new long [ 0 ]; 
        buckets = new PairedCounts [ 0 ] [ 0 ];
        
    }
        
    public final void insert(long key, PairedCounts newRecord []) {
        
        assert newRecord.length == getSeriesCount();
                
        // 1. Reserve
        
        if (count >= keys.length) {
            
            long newKeys [] = new long [ count + 12 ];
            PairedCounts newBuckets [][] = new PairedCounts [ count + 12 ] [ 0 ];
            
            System.arraycopy(keys, 0, newKeys, 0, count);
            System.arraycopy(buckets, 0, newBuckets, 0, count);
            
            keys = newKeys;
            buckets = newBuckets;
        }

        // 2. Find location - putting items in order
        
        int toIndex;
        
        for (toIndex = count; toIndex > 0; toIndex--) {
            
            int comp = keys [toIndex - 1] < key ? -1 : keys [toIndex - 1] == key ? 0 : 1;            
            
            if (comp > 0) 
                continue;
            
            break;
        }
        
        // 3. Place at location (shift)

        if (toIndex < count) {
            System.arraycopy(keys, toIndex, keys, toIndex + 1, count - toIndex);
            System.arraycopy(buckets, toIndex, buckets, toIndex + 1, count - toIndex);
        }
        
        count++;

        keys [toIndex] = key;
        buckets [toIndex] = newRecord;        
        
        
    }

    @Override
    public final int getCount() {
        return count;
    }
    
    @Override
    public final String getName(int nth) {
        return Long.toString(keys [ nth ]);
    }
    
    /**
     * Sample from the series
     * 
     * @param seriesType series index
     * @param sampleNumber like 0, 1, ..
     * @return value of series specified by both parameters
     */
    
    public final PairedCounts getBucket(int seriesType, int sampleNumber) {                      
        return buckets [sampleNumber] [seriesType];
    }    
    
    @Override
    public final long getTime(int index) {
        return keys [index];
    }    

    @Override
    public final long getTotal() {
        return keys [count - 1];
    }
    
    
}
