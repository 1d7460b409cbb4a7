/*
 * Binding keeps a target plus a reference count that grows by one for each distinct holder passed
 * to addHolder. The holder set matches holders by equals and hashCode, so offering the same holder
 * twice leaves the count unchanged.
 */
package com.hp.jmeter.core;

import java.util.HashSet;
import java.util.Set;

/**
 * Pairs a target with a count of its distinct holders.
 */
public class Binding {

    private Binding2 target;
    private Integer refCount;

    private Set holders;
    
    /**
     * The count starts at the given refCount whether or not a holder is supplied. A null holder is
     * not recorded, so the count need not equal the set size.
     */
    public Binding(Binding2 target, Integer refCount, ArrayNode holder) {
        this.target = target;
        this.refCount = refCount;
        this.holders = new HashSet();
        if (holder != null) {
            this.holders.add(holder);
        }
    }
    public Binding2 getTarget() {
        return target;
    }
    public void setTarget(Binding2 target) {
        this.target = target;
    }
    public Integer getRefCount() {
        return refCount;
    }
    /**
     * Example: count 1 with holder h1, then addHolder(h2) gives 2, and a second addHolder(h2)
     * still gives 2. refCount must be non-null here because it is unboxed.
     */
    public void addHolder(ArrayNode holder) {
        boolean containedInHolders = holders.contains(holder);
        if (!containedInHolders) {
            refCount = new Integer(refCount.intValue() + 1);
            holders.add(holder);
        }
    }

    /**
     * Returns the live set, so adding to it makes addHolder skip that holder without ever counting
     * it.
     */
    public Set getHolders() {
        return holders;
    }
}
