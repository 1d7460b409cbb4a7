package com.hp.b.a.stats;

public abstract class BaseSeries extends TimedSeries {

    protected BaseSeries(int range) {
        super(range);
    }
    
    /** Timestamp for n-th sample */    
    public abstract long getTime(int index);    
    
    /** Total time for the series */
    public abstract long getTotal();
    
}
