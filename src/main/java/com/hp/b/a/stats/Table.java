/*
 * Serves rows from a Location array set by subclasses, where each row shows a node's name, label
 * and offset as its value. setEntries replaces the whole array and then calls refresh.
 */
package com.hp.b.a.stats;

import com.hp.b.a.tasks.NamedNode;

public abstract class Table extends RefreshTask { 
    
    public Table(int maxWidth) {
        super(maxWidth);
    }
    
    /** The locations */
    private Location entries[];
    
    /** Number of entries */
    private int count;                
    
    /**
     * count is passed separately and may be smaller than the array length; only the first count
     * entries are searched.
     */
    protected final void setEntries(Location entries[], int count) {
        this.entries = entries;
        this.count = count;
        refresh();
    }
    
    protected final Location [] getEntries() {
        return entries;
    }
    
    @Override
    public int getCount() {
        return count;
    }
    
    @Override
    public String getName(int index) {
        return entries [index].source.getName(true);
    }
    
    public NamedNode getKey(int index) {
        return entries [index].source;
    }
    
    @Override
    public String getLabel(int index) {
        return entries [index].label;
    }
                
    @Override
    public long getValue(int index) {
        return entries [index].offset;
    }
        
    /**
     * Returns the first matching index, or -1 when no entry matches; a null name throws.
     */
    public int indexOfName(String name) {
        
        for (int i = 0; i < count; i++)
            if (name.equals(entries [i].source.getName(true)))
                return i;
        
        return -1;        
        
    }
}
