/*
 * Builds a titled table of byte totals per NamedNode. addCount adds into a Hashtable keyed by
 * node. sortAndStore then turns the map into a sorted Location array, hands it to Table, and drops
 * the map, so addCount must come first. The second constructor builds a finished table by merging
 * two existing ones through MergedSheet.
 */
package com.hp.b.a.stats;

import com.hp.collections.Messages;
import com.hp.sets.DisplayOptions;
import com.hp.b.a.tasks.NamedNode;
import java.util.Enumeration;
import java.util.Hashtable;

public final class Range2 extends Table { 
            
    private String title, subtitle;
    private Hashtable entries2;                   

    private static String[] strings;
    
    /** Creates an empty table with the given titles */
    public Range2(String title, String subtitle) {
        super(0);
        this.title = title;
        this.subtitle = subtitle;        
        entries2 = new Hashtable();
    }
    
    /**
     * At least one source must be non-null, since title and subtitle come from src1 or else src2.
     * A null side is replaced by a new ConfigLogger.
     */
    public Range2(Range2 src1, Range2 src2) {
        super(0);
                        
        title = Messages.formatKeyed(strings [1], new Object [] {src1 != null ? src1.getTitle() : src2.getTitle() });
        subtitle = src1 != null ? src1.getSubtitle() : src2.getSubtitle();
        
        MergedSheet merged = new MergedSheet(src1 == null ? new ConfigLogger() : src1, src2 == null ? new ConfigLogger() : src2);
        // The merged table never gets a map, so addCount cannot be used on it.
        setEntries(merged.getEntries(), merged.getCount());                
        
    }
                
    public void addCount(NamedNode nn, long bytes) {
        
        assert entries2 != null : strings [0];
        
        // Keys match by NamedNode equality; e.g. adding 10 then 5 for one node leaves offset 15.
        Location loc = (Location) entries2.get(nn);
        if (loc == null) {
            entries2.put(nn, new Location(nn, bytes));
            return;
        }
        
        loc.offset += bytes;
    }       
    
    public void sortAndStore() {
        
        Location catalog [] = new Location [ entries2.size() ];

        int thin = 0;        
        for (Enumeration e = entries2.elements(); e.hasMoreElements();) {            
            Location loc = (Location) e.nextElement();
            catalog [ thin++ ] = loc;            
        }
                        
        // Drops the map; later addCount calls fail the assertion or throw NullPointerException.
        entries2 = null;
        
        // sort the entries
        
        new LocationComparator().sort(catalog, catalog.length);
        
        setEntries(catalog, catalog.length);
        
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getSubtitle() {
        return subtitle;
    }
        
    @Override
    public void update(DisplayOptions options) {
        logger.config(strings [3]);
    }        

    @Override
    public void release() {        		
        
        logger.config(strings [2]);        
    
    }

    /** Decodes an entry of the string table */
    private static String decode(String s) {
        // XORs each char with a key that repeats every five positions and interns the result;
        // empty input gives "".
        if (s.length() == 0) return "";
        char[] cs = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 41;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        } while (i < cs.length);
        return new String(cs).intern();
    }
        
    static {
        String t[] = new String [4];

        /* 0 */ t[0] = decode("");
        /* 1 */ t[1] = decode("");
        /* 2 */ t[2] = decode("");
        /* 3 */ t[3] = decode("");

        strings = t;
    }
}
